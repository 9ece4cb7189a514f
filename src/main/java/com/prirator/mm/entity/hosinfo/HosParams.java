/*
 * Holds a hospital code as an xUtils table row through EntityBase, and also passes it between
 * Android components as a Parcelable. Only hosCode is written to or read from a Parcel, so nothing
 * else in the object travels with it.
 */
package com.prirator.mm.entity.hosinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.db.table.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 医院模块参数，存为表 HosParams（旧的 xUtils 数据库），按 hosCode 查询
 */
@Table(name = "HosParams")
public class HosParams extends EntityBase implements Parcelable {

    // 医院Code
    private String hosCode;

    public static final Parcelable.Creator<HosParams> CREATOR = new Parcelable.Creator<HosParams>() {
        @Override
        public HosParams createFromParcel(Parcel in) {
            return new HosParams(in);
        }

        @Override
        public HosParams[] newArray(int size) {
            return new HosParams[size];
        }
    };

    public HosParams() {

    }

    private HosParams(Parcel in) {
        // Reads exactly the one string that writeToParcel writes. Adding a field means changing
        // both methods in the same order.
        hosCode = in.readString();
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hosCode);
    }
}
