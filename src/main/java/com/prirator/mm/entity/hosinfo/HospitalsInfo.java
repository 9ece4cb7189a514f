/*
 * Wraps a refresh time and a list of Hospital records as one Parcelable, with no table annotation.
 * writeToParcel sends lastRefreshTime and then the list, and each Hospital writes its own nested
 * lists in turn. The private constructor reads them back in that order into a fresh ArrayList, so
 * body is non-null after unparceling.
 */
package com.prirator.mm.entity.hosinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 医院信息
 */
public class HospitalsInfo implements Parcelable {

    // 刷新时间
    private String lastRefreshTime;
    // 医院信息数据体
    private ArrayList<Hospital> body;

    public HospitalsInfo() {

    }

    public ArrayList<Hospital> getBody() {
        return body;
    }

    public void setBody(ArrayList<Hospital> body) {
        this.body = body;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public static final Parcelable.Creator<HospitalsInfo> CREATOR = new Parcelable.Creator<HospitalsInfo>() {
        public HospitalsInfo createFromParcel(Parcel in) {
            return new HospitalsInfo(in);
        }

        public HospitalsInfo[] newArray(int size) {
            return new HospitalsInfo[size];
        }
    };

    @Override
    public int describeContents() {

        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastRefreshTime);
        dest.writeTypedList(body);
    }

    private HospitalsInfo(Parcel in) {
        lastRefreshTime = in.readString();
        body = new ArrayList<Hospital>();
        in.readTypedList(body, Hospital.CREATOR);
    }
}
