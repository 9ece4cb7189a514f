/*
 * Identifies one lab report by id, hospital code, report date, hospital name and report type, all
 * as text defaulting to "". It travels between components as a Parcelable: writeToParcel writes
 * the five strings in the same order the private constructor reads them, so that order is fixed.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LisId implements Parcelable{

    private String lisId = "";
    private String hosCode = "";
    private String reportDate = "";
    private String hospitalName = "";
    private String reportType = "";

    /**
     * The Constant CREATOR.
     */
    public static final Creator<LisId> CREATOR = new Creator<LisId>() {
        // Rebuilds a LisId by passing the Parcel to the private constructor.
        public LisId createFromParcel(Parcel in) {
            return new LisId(in);
        }

        public LisId[] newArray(int size) {
            return new LisId[size];
        }
    };

    public LisId(){
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; reordering only one side
     * would swap field values.
     */
    private LisId(Parcel in) {
        lisId = in.readString();
        hosCode = in.readString();
        reportDate = in.readString();
        hospitalName = in.readString();
        reportType = in.readString();
    }

    public String getLisId() {
        return lisId;
    }

    public void setLisId(String lisId) {
        this.lisId = lisId;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lisId);
        dest.writeString(hosCode);
        dest.writeString(reportDate);
        dest.writeString(hospitalName);
        dest.writeString(reportType);
    }
}
