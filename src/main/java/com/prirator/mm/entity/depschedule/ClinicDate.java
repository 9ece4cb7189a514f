/*
 * Wraps a single clinic date string so it can travel through an Android Parcel and be matched
 * against schedule dates by value. The public constructor and the setter ignore null and keep the
 * default empty string.
 */
package com.prirator.mm.entity.depschedule;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门诊时间包装类
 */
public class ClinicDate implements Parcelable {

    private String clinicDate = "";

    public ClinicDate() {
    }

    public ClinicDate(String clinicDate) {
        if (clinicDate != null) {
            this.clinicDate = clinicDate;
        }
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        if (clinicDate != null) {
            this.clinicDate = clinicDate;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their strings are equal; the instanceof test also rejects
        // null.
        if (!(obj instanceof ClinicDate)) {
            return false;
        }
        ClinicDate another = (ClinicDate) obj;
        if (another == null) {
            return false;
        }
        return clinicDate.equals(another.getClinicDate());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The private Parcel constructor below reads this one string back.
        parcel.writeString(clinicDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private ClinicDate(Parcel parcel) {
        clinicDate = parcel.readString();
    }

    public static final Creator<ClinicDate> CREATOR = new Creator<ClinicDate>() {
        @Override
        public ClinicDate createFromParcel(Parcel parcel) {
            return new ClinicDate(parcel);
        }

        @Override
        public ClinicDate[] newArray(int i) {
            return new ClinicDate[i];
        }
    };

}
