/*
 * Carries the content of an error or empty-state tip: an image resource id, a title, a description
 * and whether a refresh button is shown. It travels between components as a Parcelable, and the
 * private constructor reads an int, two strings and a byte in the order writeToParcel writes them.
 * The Type enum names the situations a tip can describe, but nothing in this class maps a Type to
 * content.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常提示内容
 */
public class ErrorTips implements Parcelable{

    /**
     * Stays 0 until set; this class never checks the id against real resources.
     */
    protected int errorImgResId = 0;
    protected String errorTipTitle = "";
    protected String errorTipDescp = "";
    /**
     * Goes into the Parcel as one byte, 1 or 0, and any nonzero byte reads back as true.
     */
    protected boolean errorTipRefreshBtn = false;

    /**
     * 异常提示榜单类型
     */
    public enum Type {
        /** 预约列表为空 */
        BESPEAK_INFO_NULL,
        /** 网络异常 */
        NET_ERROR,
        /** 在线交费为空 */
        PAY_INFO_NULL,
        /** 挂号列表为空 */
        REG_INFO_NULL,
        /** 挂号失败*/
        REG_FAILED,
        /** 报告为空 */
        REPORT_INFO_NULL,
        /** 报告搜索为空 */
        REPORT_SEARCH_INFO_NULL,
        /** 搜索结果为空 */
        SEARCH_INFO_NULL,
        /** 病例记录为空 */
        CASE_INFO_NULL,
        /** 关注为空 */
        FAVOURITE_INFO_NULL,
        /** 默认无信息页面 */
        DEFAULT_NO_DATA,
        /** 排队异常时 */
        SEARCH_QUEUE_NULL,
        /** 用药提醒列表为空 */
        MEDICINE_INFO_NULL,
        /** 用于选择用药*/
        CHOOSE_MED
    }

    /**
     * The Constant CREATOR.
     */
    public static final Creator<ErrorTips> CREATOR = new Creator<ErrorTips>() {
        // Hands the Parcel to the private constructor, which reads the fields back in order.
        public ErrorTips createFromParcel(Parcel in) {
            return new ErrorTips(in);
        }

        public ErrorTips[] newArray(int size) {
            return new ErrorTips[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them; changing either order alone would
     * shift every later value.
     */
    private ErrorTips(Parcel in) {
        errorImgResId = in.readInt();
        errorTipTitle = in.readString();
        errorTipDescp = in.readString();
        errorTipRefreshBtn = in.readByte() != 0;
    }

    public ErrorTips(){
    }

    public int getErrorImgResId() {
        return errorImgResId;
    }

    public void setErrorImgResId(int errorImgResId) {
        this.errorImgResId = errorImgResId;
    }

    public String getErrorTipTitle() {
        return errorTipTitle;
    }

    public void setErrorTipTitle(String errorTipTitle) {
        this.errorTipTitle = errorTipTitle;
    }

    public String getErrorTipDescp() {
        return errorTipDescp;
    }

    public void setErrorTipDescp(String errorTipDescp) {
        this.errorTipDescp = errorTipDescp;
    }

    public boolean isErrorTipRefreshBtn() {
        return errorTipRefreshBtn;
    }

    public void setErrorTipRefreshBtn(boolean errorTipRefreshBtn) {
        this.errorTipRefreshBtn = errorTipRefreshBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int, then both strings, then the flag as a byte; this order is the layout the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorImgResId);
        dest.writeString(errorTipTitle);
        dest.writeString(errorTipDescp);
        dest.writeByte((byte) (errorTipRefreshBtn ? 1 : 0));
    }

}
