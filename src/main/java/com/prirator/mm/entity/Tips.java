/*
 * Carries one health tip and its second-level Content list, and can be passed between Android
 * components as a Parcelable. writeToParcel writes five strings and then the list, and the private
 * Parcel constructor reads them back in exactly that order. Adding or moving a field therefore
 * means changing both methods together. Every string starts empty except tipType, which starts as
 * "1".
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 健康资讯
 */
public class Tips implements Parcelable {
    /** 医院编码 */
    private String hosCode = "";

    /** 资讯代码 */
    private String tipCode  = "";

    /** 资讯描述 */
    private String tipDesc  = "";

    /** 资讯标题 */
    private String tipTitle = "";

    /** 资讯类型 */
    private String tipType = "1";

    /** 二级资讯列表 */
    private ArrayList<Content> contents = new ArrayList<Content>();

    public static final Parcelable.Creator<Tips> CREATOR = new Parcelable.Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel in) {
            return new Tips(in);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };

    public Tips() {}

    /**
     * Reached only through CREATOR. Each readString must pair with the writeString at the same
     * position in writeToParcel, or values land in the wrong fields.
     */
    private Tips(Parcel in) {
        hosCode = in.readString();
        tipCode = in.readString();
        tipDesc = in.readString();
        tipTitle = in.readString();
        tipType = in.readString();
        // readTypedList fills an existing list, so a fresh one is created first, and each element
        // is rebuilt with Content.CREATOR.
        contents = new ArrayList<Content>();
        in.readTypedList(contents, Content.CREATOR);
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public String getTipDesc() {
        return tipDesc;
    }

    public void setTipDesc(String tipDesc) {
        this.tipDesc = tipDesc;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public ArrayList<Content> getContents() {
        // Recreates the list after a setContents(null), so callers of this getter always receive a
        // list.
        if (contents == null) {
            contents = new ArrayList<Content>();
        }
        return contents;
    }

    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hosCode);
        dest.writeString(tipCode);
        dest.writeString(tipDesc);
        dest.writeString(tipTitle);
        dest.writeString(tipType);
        dest.writeTypedList(contents);
    }

}
