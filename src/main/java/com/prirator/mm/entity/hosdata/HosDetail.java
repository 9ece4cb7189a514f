/*
 * Detailed description of one hospital, carried between Android components as a Parcelable. It
 * holds eleven strings (area, code, name, image and logo URLs, level, phone, coordinate,
 * description and address), with no derived values or logic beyond access. CREATOR and the Parcel
 * constructor rebuild an instance from the same eleven-string sequence that writeToParcel emits.
 */
package com.prirator.mm.entity.hosdata;

import android.os.Parcel;
import android.os.Parcelable;

public class HosDetail implements Parcelable {
    /**
     * Every field starts as the empty string only on the no-arg constructor path. The Parcel
     * constructor replaces each one with whatever was written, including null if a setter stored
     * null.
     */
    private String areaCode = "";
    private String areaName = "";
    private String hospitalCode = "";
    private String hospitalName = "";
    private String hospitalImgUrl = "";
    private String hospitalLogoUrl = "";
    private String hospitalLevel = "";
    private String hospitalPhone = "";
    private String hospitalCoordinate = ""; // 经纬度 逗号分隔 21.43,121.47
    private String hospitalDesc = "";
    private String hospitalAddress = "";

    /**
     * Parcelable requires this static field; it builds single instances through the protected
     * Parcel constructor and allocates typed arrays for bulk reads.
     */
    public final static Parcelable.Creator<HosDetail> CREATOR = new Creator<HosDetail>() {
        public HosDetail createFromParcel(Parcel source) {
            return new HosDetail(source);
        }

        public HosDetail[] newArray(int size) {
            return new HosDetail[size];
        }
    };

    public HosDetail() {

    }

    /**
     * Reads fields in write order: area code, area name, code, name, image URL, logo URL, level,
     * phone, coordinate, description, address. A new field must be inserted at the same position
     * here and in writeToParcel, or every later field shifts.
     */
    protected HosDetail(Parcel in) {
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        this.hospitalImgUrl = in.readString();
        this.hospitalLogoUrl = in.readString();
        this.hospitalLevel = in.readString();
        this.hospitalPhone = in.readString();
        this.hospitalCoordinate = in.readString();
        this.hospitalDesc = in.readString();
        this.hospitalAddress = in.readString();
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

    public String getHospitalImgUrl() {
        return hospitalImgUrl;
    }

    public void setHospitalImgUrl(String hospitalImgUrl) {
        this.hospitalImgUrl = hospitalImgUrl;
    }

    public String getHospitalLogoUrl() {
        return hospitalLogoUrl;
    }

    public void setHospitalLogoUrl(String hospitalLogoUrl) {
        this.hospitalLogoUrl = hospitalLogoUrl;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalPhone() {
        return hospitalPhone;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getHospitalCoordinate() {
        return hospitalCoordinate;
    }

    public void setHospitalCoordinate(String hospitalCoordinate) {
        this.hospitalCoordinate = hospitalCoordinate;
    }

    public String getHospitalDesc() {
        return hospitalDesc;
    }

    public void setHospitalDesc(String hospitalDesc) {
        this.hospitalDesc = hospitalDesc;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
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
        dest.writeString(this.hospitalImgUrl);
        dest.writeString(this.hospitalLogoUrl);
        dest.writeString(this.hospitalLevel);
        dest.writeString(this.hospitalPhone);
        dest.writeString(this.hospitalCoordinate);
        dest.writeString(this.hospitalDesc);
        dest.writeString(this.hospitalAddress);
    }
}
