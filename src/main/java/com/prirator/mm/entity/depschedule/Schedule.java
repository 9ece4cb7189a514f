/*
 * Holds one clinic schedule slot as raw strings and derives display text and flags from them.
 * setSeeTime sorts the slot time into a named period or a specific time, and records which one in
 * isSupportDivideTime. getRealSeeTime, getShowScTime and getClinicDateAddFMPM build labels from
 * seeTime and clinicDate, the last two through DateUtil. stopFlag is mapped onto the status
 * constants, which the static list helpers use to filter by date, test availability and read a
 * fee. The private Parcel constructor and writeToParcel must keep the same field order.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirator.mm.common.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 排班信息
 */
public class Schedule implements Parcelable {
    /**
     * getStopFlagStatus returns literals equal to these four constants, so available() can compare
     * its result against AVAILABLE.
     */
    public static final String AVAILABLE = "可约";
    public static final String STOP_REG = "停诊";
    public static final String STOP_RES = "停约";
    public static final String FULL = "约满";
    public static final String REGFLAG = "1";
    
    private String scheduFlow = ""; // 排班流水号
    private String registerFlag = ""; // 排班类别(专家 普通)
    private String registerCount = ""; // 排班限号
    private String remainCount = ""; // 剩余号数
    private String clinicDate = ""; // 出诊日期
    private String seeTime = ""; // 出诊时分
    private String totalFee = ""; // 总费用
    private String registerFee = ""; // 挂号费
    private String diagnoseFee = ""; // 诊疗费
    private String additionalFee = ""; // 附加费
    private String stopFlag = ""; // 是否停诊
    /**
     * Not read by getStopFlagStatus, which derives the status from stopFlag on each call, and not
     * written to the Parcel.
     */
    private String stopFlagStatus = "";
    private String showScTime = ""; // 显示日期和出诊时间
    /**
     * Not parceled and never assigned; getRealSeeTime computes its value from seeTime instead.
     */
    private String realSeeTime; // 出诊时间
    private String waitNo = ""; // 待诊号
    private String hospitalCode = ""; // 院区
    private String departmentId = ""; // 医院id
    private String sectionId = ""; // 科室id
    private String depName = ""; //科室名字
    /**
     * Set as a side effect of setSeeTime: true when seeTime holds a specific time rather than a
     * named period.
     */
    private boolean isSupportDivideTime;

    public Schedule() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side without the other shifts every later value.
     */
    private Schedule(Parcel in) {
        scheduFlow = in.readString(); // 排班流水号
        registerFlag = in.readString(); // 排班类别(专家 普通)
        registerCount = in.readString(); // 排班限号
        remainCount = in.readString(); // 剩余号数
        clinicDate = in.readString(); // 出诊日期
        seeTime = in.readString(); // 出诊时分
        totalFee = in.readString(); // 总费用
        registerFee = in.readString(); // 挂号费
        diagnoseFee = in.readString(); // 诊疗费
        additionalFee = in.readString(); // 附加费
        stopFlag = in.readString(); // 是否停诊
        showScTime = in.readString(); // 显示时间 xx月xx日 xx时xx分
        waitNo = in.readString(); // 待诊号
        hospitalCode = in.readString(); // 院区
        departmentId = in.readString(); // 医院id
        sectionId = in.readString(); // 科室id
        depName = in.readString(); //科室名字
        // The boolean travels as an int, where 1 means true.
        isSupportDivideTime = in.readInt() != 0;
    }

    /**
     * Maps stopFlag 1, 2 and 3 to the STOP_REG, STOP_RES and FULL literals; any other value,
     * including empty, yields the AVAILABLE literal.
     */
    public String getStopFlagStatus() {
        String status = "可约";
        if (stopFlag.equals("1")) {
            status = "停诊";
        } else if (stopFlag.equals("2")) {
            status = "停约";
        } else if (stopFlag.equals("3")) {
            status = "约满";
        }
        return status;
    }

    // The real see time is always derived from seeTime, so this setter ignores its argument.
    public void setRealSeeTime(String str) {
    }

    /**
     * Turns a period code 1 to 6, or the matching label, into the label, so "3" and its label both
     * return the same text. Any other non-empty value, such as a clock time, is returned
     * unchanged, and null or empty gives an empty string.
     */
    public String getRealSeeTime() {
        if (this.getSeeTime() == null) {
            return "";
        } else {
            if ("1".equals(this.getSeeTime()) || "上午".equals(this.getSeeTime())) {
                return "上午";
            } else if ("2".equals(this.getSeeTime()) || "中午".equals(this.getSeeTime())) {
                return "中午";
            } else if ("3".equals(this.getSeeTime()) || "下午".equals(this.getSeeTime())) {
                return "下午";
            } else if ("4".equals(this.getSeeTime()) || "夜晚".equals(this.getSeeTime())) {
                return "夜晚";
            } else if ("5".equals(this.getSeeTime()) || "早班".equals(this.getSeeTime())) {
                return "早班";
            } else if ("6".equals(this.getSeeTime()) || "全天".equals(this.getSeeTime())) {
                return "全天";
            } else if (this.getSeeTime().length() > 0) {
                return this.getSeeTime();
            }
            return "";
        }
    }

    /**
     * When DateUtil.getBetweenTime reports "0" between today and clinicDate, the label from
     * getShowScTime is used. Otherwise a month, day and short weekday label is built and the
     * period is appended.
     */
    public String getClinicDateAddFMPM() {
        String ret = DateUtil.getBetweenTime(DateUtil.getDateToDay(), this.getClinicDate());
        if (ret.equals("0")) {
            return this.getShowScTime();
        } else {
            String time = this.getClinicDate();
            String format = "yyyy-MM-dd";
            // clinicDate is expected as yyyy-MM-dd; if parsing fails the raw clinicDate is kept as
            // the date part.
            SimpleDateFormat f = new SimpleDateFormat(format);
            try {
                Date d = f.parse(this.getClinicDate());
                SimpleDateFormat f2 = new SimpleDateFormat("MM月dd日 EEE");
                time = f2.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (this.getSeeTime() == null) {
                return time;
            } else {
                // A colon means seeTime held a clock time that getRealSeeTime passed through
                // unchanged. The hour text is compared as a string against "12", so "14:00" gets
                // the afternoon suffix and "09:00" the morning one.
                if (this.getRealSeeTime().contains(":")) {
                    if (this.getSeeTime().split(":")[0].compareTo("12") > 0) {
                        return time + " " + "下午";
                    }
                    return time + " " + "上午";
                } else {
                    return time + " " + this.getRealSeeTime();
                }
            }
        }
    }

    public String getScheduFlow() {
        return scheduFlow;
    }

    /**
     * Same effect as setScheduFlow; both names write scheduFlow.
     */
    public void setSchedueFlow(String schedueFlow) {
        this.scheduFlow = schedueFlow;
    }

    public void setScheduFlow(String schedueFlow) {
        this.scheduFlow = schedueFlow;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getRemainCount() {
        return remainCount;
    }

    /**
     * Wraps the remaining count in the display brackets, so "5" gives "（余5）"; empty or null shows
     * a dash in place of the number.
     */
    public String getRemainCountFormat() {
        if (TextUtils.isEmpty(remainCount)) {
            return "（余-）";
        }
        return "（余" + getRemainCount() + "）";
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public boolean isSupportDivideTime() {
        return isSupportDivideTime;
    }

    public void setSupportDivideTime(boolean isSupportDivideTime) {
        this.isSupportDivideTime = isSupportDivideTime;
    }

    public String getSeeTime() {
        return seeTime;
    }

    /**
     * A period code 1 to 6 or its label clears isSupportDivideTime, as does null. The label list
     * here also accepts "全日", which getRealSeeTime does not map. Any other non-empty value sets
     * the flag. An empty string leaves the flag as it was.
     */
    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
        if (seeTime == null) {
            setSupportDivideTime(false);
        } else {
            if ("1".equals(seeTime) || "上午".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if ("2".equals(seeTime) || "中午".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if ("3".equals(seeTime) || "下午".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if ("4".equals(seeTime) || "夜晚".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if ("5".equals(seeTime) || "早班".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if ("6".equals(seeTime) || "全天".equals(seeTime) || "全日".equals(seeTime)) {
                setSupportDivideTime(false);
            } else if (seeTime.length() > 0) {
                setSupportDivideTime(true);
            }
        }
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRegisterFee() {
        return registerFee;
    }

    public void setRegisterFee(String registerFee) {
        this.registerFee = registerFee;
    }

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
    }

    /**
     * A null stopFlag reads as "0".
     */
    public String getStopFlag() {
        if (stopFlag == null) {
            return "0";
        }
        return stopFlag;
    }

    public void setStopFlag(String stopFlag) {
        this.stopFlag = stopFlag;
    }

    /**
     * Ignores the stored showScTime field. A clinicDate equal to DateUtil.getSysDate2Date() gets
     * the "今日" prefix before the period label; any other date is formatted by
     * DateUtil.getDoctorSchedule.
     */
    public String getShowScTime() {
        String time = clinicDate;
        if (time.equals(DateUtil.getSysDate2Date())) {
            return "今日" + this.getRealSeeTime();
        } else {
            return DateUtil.getDoctorSchedule(clinicDate, this.getRealSeeTime());
        }
    }

    public void setShowScTime(String showScTime) {
        this.showScTime = showScTime;
    }

    public String getWaitNo() {
        return waitNo;
    }

    public void setWaitNo(String waitNo) {
        this.waitNo = waitNo;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * Two schedules are equal when both scheduFlow and sectionId match. If that comparison throws,
     * for example on a null scheduFlow, or the fields differ, the result falls back to Object
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (!(o instanceof Schedule)) {
                return false;
            }
            Schedule schedule = (Schedule) o;
            if (scheduFlow.equals(schedule.getScheduFlow()) && sectionId.equals(schedule.getSectionId())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must stay in step with the Parcel constructor; stopFlagStatus and realSeeTime
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(scheduFlow); // 排班流水号
        dest.writeString(registerFlag); // 排班类别(专家 普通)
        dest.writeString(registerCount); // 排班限号
        dest.writeString(remainCount); // 剩余号数
        dest.writeString(clinicDate); // 出诊日期
        dest.writeString(seeTime); // 出诊时分
        dest.writeString(totalFee); // 总费用
        dest.writeString(registerFee); // 挂号费
        dest.writeString(diagnoseFee); // 诊疗费
        dest.writeString(additionalFee); // 附加费
        dest.writeString(stopFlag); // 是否停诊
        dest.writeString(showScTime); // 显示时间 xx月xx日 xx时xx分
        dest.writeString(waitNo); // 待诊号
        dest.writeString(hospitalCode); // 院区
        dest.writeString(departmentId); // 医院id
        dest.writeString(sectionId); // 科室id
        dest.writeString(depName); //科室名字
        dest.writeInt(isSupportDivideTime ? 1 : 0);
    }

    /**
     * True when totalFee parses as a number of at least 50. A null or non-numeric fee is caught
     * and gives false.
     */
    public boolean needAuthentication() {
        try {
            return Float.valueOf(getTotalFee()) >= 50;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    /**
     * Always returns a new list, so callers may change it without touching the input. A null list
     * gives an empty list and an empty date gives a full copy. Otherwise only entries whose
     * clinicDate equals date exactly are kept.
     */
    public static List<Schedule> filter(List<Schedule> list, String date) {
        if (list == null) {
            return new ArrayList<Schedule>();
        }
        if (TextUtils.isEmpty(date)) {
            return new ArrayList<Schedule>(list);
        }
        List<Schedule> ret = new ArrayList<Schedule>();
        for (Schedule schedule : list) {
            if (date.equals(schedule.getClinicDate())) {
                ret.add(schedule);
            }
        }
        return ret;
    }

    /**
     * True as soon as one entry's stopFlag is not 1, 2 or 3, since getStopFlagStatus reports
     * AVAILABLE for those. A null or empty list gives false.
     */
    public static boolean available(List<Schedule> list) {
        if (list == null) {
            return false;
        }
        for (Schedule schedule : list) {
            if (AVAILABLE.equals(schedule.getStopFlagStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the first entry's totalFee. A null or empty list, a null fee or a non-numeric fee
     * all return -1.
     */
    public static float totalFees(List<Schedule> result) {
        try {
            return Float.parseFloat(result.get(0).getTotalFee());
        } catch (Exception e) {
            return -1f;
        }
    }
}
