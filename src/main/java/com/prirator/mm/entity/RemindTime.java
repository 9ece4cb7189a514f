/*
 * Wraps one reminder time string as a Parcelable so it can pass between Android components.
 * CREATOR rebuilds it through the private Parcel constructor, which must read exactly what
 * writeToParcel writes.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用药提醒时间，如 "08:00"
 */
public class RemindTime implements Parcelable {
    private String remindTime = "";

    /**
     * Android finds this public static field by name when unparcelling, so its name and modifiers
     * must stay as they are.
     */
    public static final Parcelable.Creator<RemindTime> CREATOR = new Parcelable.Creator<RemindTime>() {
        @Override
        public RemindTime createFromParcel(Parcel in) {
            return new RemindTime(in);
        }

        @Override
        public RemindTime[] newArray(int size) {
            return new RemindTime[size];
        }
    };

    public RemindTime() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private RemindTime(Parcel in) {
        // A null written by writeToParcel reads back as null here, not as the "" default.
        remindTime = in.readString();
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remindTime);
    }
}
