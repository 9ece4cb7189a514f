/*
 * Holds one medicine reminder for one user: up to four daily times, the weekdays it repeats, the
 * ringtone and the message. It is stored through BaseDB in the database described by CommonDB. It
 * is Parcelable so a reminder can be passed between Android components. setMedicineByDrug fills it
 * from a Drug, the logged-in user and the device's default alarm sound. writeToParcel and the
 * private Parcel constructor must keep the same field order.
 */
package com.prirator.mm.db.table;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.MedicineRemindUtil;
import com.prirator.mm.db.CommonDB;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

/**
 * 用药提醒
 */
public class MedicineRemind extends BaseDB implements Parcelable{
    /**
     * 用户ID
     */
    private String userId = "";
    /**
     * 提示
     */
    private String tips = "温馨提示";
    /**
     * 用药名称
     */
    private String medicalName = "";
    /**
     * 服用方法
     */
    private String usage = "";
    /**
     * 第一次提醒时间
     */
    private String firstReminderTime = "";
    /**
     * 第二次提醒时间
     */
    private String secondReminderTime = "";
    /**
     * 第三次提醒时间
     */
    private String thirdReminderTime = "";
    /**
     * 第四次提醒时间
     */
    private String fourthReminderTime = "";

    /**
     * Message shown for the reminder, built by setMedicineByDrug from the patient, the logged-in
     * user and the medicine name. It is empty when any of those is blank.
     */
    private String remindContent= "";
    /**
     * 用药人
     */
    private String patientName = "";

    /**
     * 登陆用户
     */
    private String userName = "";
    /**
     * 提醒重复配置
     * 格式如：”1,2,3,4”， 然后根据一、二、三、四分别对应的星期数转换得到。 （如果是周日返回 ”0” ，其他日对应1-6.）
     */
    private String reminderRepeat = "";

    /**
     * 铃声名称
     */
    private String reminderRingtoneTitle = "";

    /**
     * 铃声地址。
     */
    private String reminderRingtoneUri = "";
    
    /**
     * 药品id
     */
    private String drugId = "";
    /**
     * 主键ID
     */
    private int id;
    /**
     * 是否可用
     */
    private boolean isUsable = false;

    /**
     * 是否是第一次响铃
     */
    private boolean isFirstRing = false;

    /**
     * 开始日期
     * 格式如： 2015-04-18
     */
    private String startDate = "";
    
    /**
     * 开关设置
     */
    private String reminderSwitch="0";
    
    /**
     * Stays "0" unless set from outside. It is carried through the parcel, but setMedicineByDrug
     * never changes it.
     */
    public String getReminderSwitch() {
		return reminderSwitch;
	}

	public void setReminderSwitch(String reminderSwitch) {
		this.reminderSwitch = reminderSwitch;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Reads the same field as getMedicalName; setMedicalName writes both.
     */
    public String getMedicineName() {
        return medicalName;
    }

    public void setMedicalName(String name) {
        this.medicalName = name;
    }

    
    public String getMedicalName() {
		return medicalName;
	}

	public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    

    public String getReminderRepeat() {
		return reminderRepeat;
	}

	public void setReminderRepeat(String reminderRepeat) {
		this.reminderRepeat = reminderRepeat;
	}

	/**
	 * Primary key used by MedicineRemindDao.getRemindById and delete; it is 0 until set.
	 */
	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstReminderTime() {
        return firstReminderTime;
    }

    public void setFirstReminderTime(String firstReminderTime) {
        this.firstReminderTime = firstReminderTime;
    }


    public String getSecondReminderTime() {
        return secondReminderTime;
    }

    public void setSecondReminderTime(String secondReminderTime) {
        this.secondReminderTime = secondReminderTime;
    }

    public String getThirdReminderTime() {
        return thirdReminderTime;
    }

    public void setThirdReminderTime(String thirdReminderTime) {
        this.thirdReminderTime = thirdReminderTime;
    }

    public boolean isUsable() {
        return isUsable;
    }

    public void setUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MedicineRemind() {
        super();
    }

    /**
     * Points BaseDB at CommonDB, so this table uses that database info, version 1.
     */
    @Override
    public IDbinfo upgrade() {
        return new CommonDB();
    }

    /**
     * Rebuilds a reminder by reading fields in exactly the order writeToParcel writes them: id
     * first, then seventeen strings, then two flag bytes. A field added or moved in one method but
     * not the other shifts every later read.
     */
    private MedicineRemind(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        tips = in.readString();
        medicalName = in.readString();
        usage = in.readString();
        firstReminderTime = in.readString();
        secondReminderTime = in.readString();
        thirdReminderTime = in.readString();
        fourthReminderTime = in.readString();
        remindContent = in.readString();
        startDate = in.readString();
        patientName = in.readString();
        userName = in.readString();
        reminderSwitch = in.readString();       
        reminderRepeat = in.readString();
        reminderRingtoneTitle = in.readString();
        reminderRingtoneUri = in.readString();
        drugId = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        isUsable = in.readByte() != 0;
        isFirstRing = in.readByte() != 0;
    }

    public String getReminderRingtoneTitle() {
        return reminderRingtoneTitle;
    }

    public void setReminderRingtoneTitle(String reminderRingtoneTitle) {
        this.reminderRingtoneTitle = reminderRingtoneTitle;
    }

    public String getReminderRingtoneUri() {
        return reminderRingtoneUri;
    }

    public void setReminderRingtoneUri(String reminderRingtoneUri) {
        this.reminderRingtoneUri = reminderRingtoneUri;
    }

    public boolean isFirstRing() {
        return isFirstRing;
    }

    public void setFirstRing(boolean isFirstRing) {
        this.isFirstRing = isFirstRing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the private constructor, so both must change
        // together.
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(tips);
        dest.writeString(medicalName);
        dest.writeString(usage);
        dest.writeString(firstReminderTime);
        dest.writeString(secondReminderTime);
        dest.writeString(thirdReminderTime);
        dest.writeString(fourthReminderTime);
        dest.writeString(remindContent);
        dest.writeString(startDate);
        dest.writeString(patientName);
        dest.writeString(userName);
        dest.writeString(reminderSwitch);
        dest.writeString(reminderRepeat);
        dest.writeString(reminderRingtoneTitle);
        dest.writeString(reminderRingtoneUri);
        dest.writeString(drugId);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (isUsable ? 1 : 0));
        dest.writeByte((byte) (isFirstRing ? 1 : 0));
    }
    
    public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

    /**
     * Android looks up this public static CREATOR field to rebuild reminders from a Parcel and to
     * size arrays of them.
     */
    public static Parcelable.Creator<MedicineRemind> CREATOR = new Parcelable.Creator<MedicineRemind>() {

        @Override
        public MedicineRemind createFromParcel(Parcel source) {
            return new MedicineRemind(source);
        }

        @Override
        public MedicineRemind[] newArray(int size) {
            return new MedicineRemind[size];
        }
    };

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    public String getFourthReminderTime() {
        return fourthReminderTime;
    }

    public void setFourthReminderTime(String fourthReminderTime) {
        this.fourthReminderTime = fourthReminderTime;
    }

    /**
     * 通过药品信息设置用药提醒
     */
    public void setMedicineByDrug(Drug drug,String currentUserId){
        this.setUserId(currentUserId);
        this.setMedicalName(drug.getDrugName());
        this.setUsage(drug.getDrugMethods());
        this.setDrugId(drug.getDrugId()); //唯一标识
        this.patientName = drug.getPatientName();//就诊人名称
        // Name of the logged-in user as reported by ImpLoginEvent. It is compared with patientName
        // below to pick the wording of remindContent.
        this.userName = new ImpLoginEvent(MmApplication.getInstance()).getCurrentUser().getName();//登陆人名称

        drug.getRemindFlag();
        //开始时间
        if(!AppUtil.isEmpty(drug.getRemindStartTime())){
        	startDate = drug.getRemindStartTime();
        }
        // Times fill the four slots in list order. A fifth or later time is ignored. With fewer
        // times, or a null list, the remaining slots keep what they had.
        for (int i = 0;null!=drug.getRemindTimes()&& i < drug.getRemindTimes().size(); i++) {
        	// Each element is cast to RemindTime, so the list must hold only that type or a
        	// ClassCastException is thrown.
        	String remindTime = ((RemindTime) drug.getRemindTimes().get(i)).getRemindTime();
            switch (i) {
            case 0:
            	firstReminderTime = remindTime;
                break;
            case 1:
            	secondReminderTime = remindTime;
                break;
            case 2:
            	thirdReminderTime = remindTime;
                break;
            case 3:
            	fourthReminderTime = remindTime;
                break;
            }
         }
        
        //repeatTimes 转成二进制后，从最低位起每一位对应一个星期几
        reminderRepeat="";
        // The field was just cleared, so a drug with no repeatTimes leaves it empty rather than
        // keeping an old schedule.
        if (!AppUtil.isEmpty(drug.getRepeatTimes())) {
        	String repeatTimesB=MedicineRemindUtil.NumStringTurnToBinaryString(drug.getRepeatTimes());
        	int index = 1;
        	// Walks from the last character, so the lowest bit is index 1 and the seventh is
        	// Sunday. For example, "1000011" sets indexes 1, 2 and 7, which builds "1,2,0,".
        	// Trimming gives "1,2,0", and the Sunday move below yields "0,1,2".
        	for(int i = repeatTimesB.length()-1;i>=0;i--){
        		
        		if(repeatTimesB.charAt(i) == '1'){
        			if(index == 7 ){ // 第7位对应周日，记为0
        				reminderRepeat += "0"+",";
        			}else {
        				reminderRepeat += index + ",";
					}
        		}
        		index++;
        	}
	        // When no bit is set the string stays empty and is kept as "".
	        if(!AppUtil.isEmpty(reminderRepeat)){
	            //去掉最后一个“，”
	            reminderRepeat = reminderRepeat.substring(0,reminderRepeat.length() -1);
	            // The length check keeps a lone "0" (Sunday only) as it is. Otherwise the trailing
	            // ",0" is cut off and "0," is put in front, so Sunday comes first.
	            if(reminderRepeat.charAt(reminderRepeat.length() -1) == '0'
	            		&& reminderRepeat.length()>1){
	            	//把最后的0放到第一位
	            	reminderRepeat = "0,"+reminderRepeat.substring(0,reminderRepeat.length()-2);
	            }
	        }else {
	        	reminderRepeat = "";
			}
        }

        //铃声地址
        Uri mUri = RingtoneManager.getActualDefaultRingtoneUri(MmApplication.getInstance(), RingtoneManager.TYPE_ALARM);
        // Without a default alarm sound, the earlier value is kept. The whole Uri is stored as a
        // string.
        if (mUri!=null) {
        	this.reminderRingtoneUri =  mUri.toString();
        }
        //设置提醒文字拼装
        if(!AppUtil.isEmpty(this.getPatientName())&&
        		!AppUtil.isEmpty(this.userName)&&
        		!AppUtil.isEmpty(this.getMedicineName())){
        	// The comparison ignores case. Equal names mean the logged-in user is the patient and
        	// gets the self-addressed wording; otherwise the text names the patient.
        	if (this.getPatientName().equalsIgnoreCase(this.userName)){
        		//就诊人是登陆人
        		this.remindContent = "您该服用"+this.getMedicineName()+"啦，快点好起来喔!";
        	}else {
        		//就诊人不是登陆人
        		this.remindContent = this.getPatientName()+"该服用"+this.getMedicineName()+"啦，快点提醒他吧!";
        	}
        }else {
			this.remindContent = "";
		}
    }
}
