/*
 * Hospital list entry that can be sorted, exposes its name as search text, is passed between
 * Android components as a Parcelable and returns a CommonDB from upgrade(). Plain string fields
 * hold area, hospital code, name, coordinate, address and order number, while the fields tagged
 * FieldType.ignore hold service flags and a raw distance. Display values are derived on read:
 * getDistanceFromUserToDispaly formats the raw distance through getDistance, and getHosLoc splits
 * the coordinate string into a location object. Parceling writes and reads fifteen strings in one
 * fixed order, and compareTo ranks entries by two service flags.
 */
package com.prirator.mm.entity.hosdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prirator.mm.IFun;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.db.CommonDB;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.util.UtilSearch;
import com.torlevio.db.BaseDB;
import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.IDbinfo;

import java.text.DecimalFormat;

public class Hos extends BaseDB implements Parcelable, Comparable, IFun, UtilSearch.Search {
    /**
     * Fields start as the empty string, so a freshly built object returns "" rather than null. The
     * Parcel constructor can still replace them with null if null was written.
     */
    private String areaCode = "";
    private String areaName = "";
    private String hospitalCode = "";
    private String hospitalName = "";
    private String hospitalCoordinate = ""; // 经纬度，逗号分隔
    private String hospitalAddress = "";
    private String orderNo = "";
    
    private String appointCount = "";
    private String orgImgUrl = "";

    /**
     * The string flags default to "0". compareTo treats only the exact value "3" of isSupportReg
     * as registration support.
     */
    @FieldTag(type = FieldType.ignore)
    private String isSupportReg = "0"; // 是否开通预约挂号
    /**
     * Unlike the other flags this is a boolean, and it is absent from the Parcel layout, so a copy
     * rebuilt from a Parcel always has it false.
     */
    @FieldTag(type = FieldType.ignore)
    private boolean isSupportListPay;
    
    @FieldTag(type = FieldType.ignore)
    private String isSupportQueue = "0"; // 是否开通排队取号
    @FieldTag(type = FieldType.ignore)
    private String isSupportReport = "0";//是否开通报告查询
    @FieldTag(type = FieldType.ignore)
    private String isSupportHospitalized = "0";//是否支持在线缴费住院
    /**
     * Raw distance as numeric text. The display getter parses it and truncates it to a whole
     * number before formatting.
     */
    @FieldTag(type = FieldType.ignore)
    private String distanceFromUser = "";
    /**
     * Only carried through the Parcel; getDistanceFromUserToDispaly never reads it and recomputes
     * from distanceFromUser instead.
     */
    @FieldTag(type = FieldType.ignore)
    private String distanceFromUserToDispaly = "";

    public String getDistanceFromUser() {
        return distanceFromUser;
    }

    public void setDistanceFromUser(String distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    
    /**
     * Returns "" when AppUtil.isEmpty reports the raw value empty. Otherwise it parses the value
     * as a double, which throws NumberFormatException on non-numeric text, and casts it to int.
     * For example, "1500.9" becomes 1500, which getDistance turns into "1.5km".
     */
    public String getDistanceFromUserToDispaly() {
        if (AppUtil.isEmpty(distanceFromUser)) {
            return "";
        }
        return getDistance((int) Double.parseDouble(distanceFromUser));
    }
    
    /**
     * Buckets the value. Above 1,000,000, or 0 and below, it yields "". Above 1000 it is shown in
     * km with one decimal (2500 gives "2.5km"). From 101 to 1000 it is shown as is (1000 gives
     * "1000m"). From 1 to 100 it is raised to "100m" (42 gives "100m").
     */
    public static String getDistance(int value) {
        String where = "";
        if (value <= 1000000) {
            if (value > 1000) {
                // DecimalFormat uses the default locale's decimal separator and half-even
                // rounding, so 1250 gives "1.2km", not "1.3km".
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                where = decimalFormat.format(value / 1000f) + "km";
            } else if (value > 100) {
                where = value + "m";
            } else if (value > 0) {
                where = "100m";
            }
        }
        return where;
    } 
    
    

    /**
     * Parcelable needs this static field; it rebuilds each Hos through the protected Parcel
     * constructor.
     */
    public final static Parcelable.Creator<Hos> CREATOR = new Creator<Hos>() {
        public Hos createFromParcel(Parcel source) {
            return new Hos(source);
        }

        public Hos[] newArray(int size) {
            return new Hos[size];
        }
    };

    public Hos() {

    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them. Changing the order
     * in one place without the other shifts every later field. isSupportListPay is not read.
     */
    protected Hos(Parcel in) {
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        this.hospitalCoordinate = in.readString();
        this.hospitalAddress = in.readString();
        this.orderNo = in.readString();
        this.isSupportReg = in.readString();
        this.isSupportQueue = in.readString();
        this.isSupportReport = in.readString();
        this.isSupportHospitalized = in.readString();
        this.distanceFromUser = in.readString();
        this.distanceFromUserToDispaly = in.readString();
        this.appointCount = in.readString();
        this.orgImgUrl = in.readString();
    }
    
    /**
     * Always sets the hospital code. Latitude and longitude are set only when the coordinate
     * splits into exactly two parts, first latitude then longitude, without trimming. "31.2,121.4"
     * gives latitude "31.2" and longitude "121.4". "31.2", "1,2,3" and "31.2," leave both unset;
     * split drops the trailing empty part, so the last has one part.
     */
    public HosLocation.HosLoc getHosLoc(){
    	HosLocation.HosLoc loc = new HosLocation.HosLoc();
    	loc.setHosCode(getHospitalCode());
    	String co = getHospitalCoordinate();
    	if(!TextUtils.isEmpty(co)){
        	String[] cos = co.split(",");
        	if(cos.length==2){
        		loc.setLatitude(cos[0]);
        		loc.setLongitude(cos[1]);
        	}

    	}

    	return loc;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalCoordinate() {
        return hospitalCoordinate;
    }

    public void setHospitalCoordinate(String hospitalCoordinate) {
        this.hospitalCoordinate = hospitalCoordinate;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getIsSupportReg() {
        return isSupportReg;
    }

    public void setIsSupportReg(String isSupportReg) {
        this.isSupportReg = isSupportReg;
    }

    public boolean getIsSupportListPay() {
        return isSupportListPay;
    }

    public void setSupportListPay(boolean isSupportListPay) {
        this.isSupportListPay = isSupportListPay;
    }
    
    public String getIsSupportQueue() {
        return isSupportQueue;
    }

    public void setIsSupportQueue(String isSupportQueue) {
        this.isSupportQueue = isSupportQueue;
    }
    
    public String getIsSupportReport() {
        return isSupportReport;
    }

    public void setIsSupportReport(String isSupportReport) {
        this.isSupportReport = isSupportReport;
    }
    
    public String getIsSupportHospitalized() {
        return isSupportHospitalized;
    }

    public void setIsSupportHospitalized(String isSupportHospitalized) {
        this.isSupportHospitalized = isSupportHospitalized;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    /**
     * Replaces a null or empty count with "0" and stores it, so the first read changes the field.
     */
    public String getAppointCount() {
        if(TextUtils.isEmpty(appointCount)){
             appointCount = "0";
        }
        return appointCount;
    }

    public void setAppointCount(String appointCount) {
        this.appointCount = appointCount;
    }

    
    public String getOrgImgUrl() {
        return orgImgUrl;
    }

    public void setOrgImgUrl(String orgImgUrl) {
        this.orgImgUrl = orgImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
        dest.writeString(this.hospitalCoordinate);
        dest.writeString(this.hospitalAddress);
        dest.writeString(this.orderNo);
        dest.writeString(this.isSupportReg);
        dest.writeString(this.isSupportQueue);
        dest.writeString(this.isSupportReport);
        dest.writeString(this.isSupportHospitalized);
        dest.writeString(this.distanceFromUser);
        dest.writeString(this.distanceFromUserToDispaly);
        dest.writeString(this.appointCount);
        dest.writeString(this.orgImgUrl);
    }

    // 按支持能力降序：挂号("3")优先，其次列表支付
    @Override
    public int compareTo(Object another) {
    	// The cast throws ClassCastException for a non-Hos argument. isSupportReg must be non-null
    	// on both sides for equals to be called.
    	Hos an =(Hos) another;
    	// Each side gets a score: 32 when isSupportReg is exactly "3", plus 16 when list pay is
    	// on. Registration therefore outweighs list pay alone, and both together score 48.
    	int anCan = 0;
    	if(an.getIsSupportReg().equals("3")){
    		anCan|=(1<<5);
    	}
    	if(an.getIsSupportListPay()){
    		anCan|=(1<<4);
    	}
    	int thisCan = 0;
    	if(this.getIsSupportReg().equals("3")){
    		thisCan|=(1<<5);
    	}
    	if(this.getIsSupportListPay()){
    		thisCan|=(1<<4);
    	}
    	// Returns 1 when the other entry scores higher, so higher scores come first in an
    	// ascending sort. For example, this entry at 16 (list pay only) against another at 32
    	// returns 1, and the other sorts ahead. Equal scores return 0.
    	if(anCan>thisCan){
    		return 1;
    	}else if(anCan==thisCan){
    		return 0;
    	}
        return -1;
    }

	@Override
	public String text() {
		return ""+getHospitalName();
	}

	@Override
	public IDbinfo upgrade() {
		return new CommonDB();
	}
}
