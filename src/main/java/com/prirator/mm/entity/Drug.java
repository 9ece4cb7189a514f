/*
 * Holds one medication record, its reminder settings and its short-note fields, and carries it
 * between Android components as a Parcelable. The private Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them, so the two methods change together. The reminder
 * times travel as a typed list rebuilt through RemindTime.CREATOR, and the checked flag travels as
 * a one-element boolean array. equals compares records by drugId alone.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Drug implements Parcelable {

    /**
     * The only field equals looks at, so two records with the same id count as equal whatever
     * their other fields hold.
     */
    private String drugId = "";// 用药ID
    private String drugName = "";// 药品名称
    private String drugMethods = "";// 用法用量
    /**
     * Holds remindOn ("1") or remindOff ("0") as text and starts as remindOff; the setter accepts
     * any string without checking it.
     */
    private String remindFlag = remindOff;// 是否开启提醒,1--开启,0--关闭
    /**
     * Starts as an empty list, so a new or default-built Drug returns a list rather than null from
     * getRemindTimes.
     */
    private List<RemindTime> remindTimes = new ArrayList<RemindTime>();// 提醒时间
    private String remindStartTime = "";// 提醒生效起始时间
    private String repeatTimes = "";// 重复次数

    private String patientName = "";
    private String drugNumber = "";//简要记录-备注
    private String drugUnit = "";//简要记录-选中，未定义备用
    private String eatReason = "";//简要记录-综合消息
    private String eatDesc = "";// 饮食指导
    private String imageUrl = "";//药品的图片地址

    /**
     * Only a selection state: it is copied from a DrugNameInfo and carried through the Parcel, but
     * equals ignores it.
     */
    private boolean checked = false;//本地另增变量，服用记录前台选择变量
    /**开启提醒*/
    public static final String remindOn = "1";
    /**关闭提醒*/
    public static final String remindOff = "0";

    /**
     * A read out of order would load the wrong values into every later field, because a Parcel has
     * no field names.
     */
    private Drug(Parcel in) {
        drugId = in.readString();
        drugName = in.readString();
        drugMethods = in.readString();
        remindFlag = in.readString();
        // readTypedList fills the list it is given instead of returning one, so an empty list must
        // exist before the read.
        remindTimes = new ArrayList<RemindTime>();
        in.readTypedList(remindTimes, RemindTime.CREATOR);
        remindStartTime = in.readString();
        repeatTimes = in.readString();

        patientName = in.readString();
        drugNumber = in.readString();
        drugUnit = in.readString();
        eatReason = in.readString();
        eatDesc = in.readString();
        imageUrl = in.readString();
        // readBooleanArray needs an array as long as the one written, and writeToParcel writes
        // exactly one element.
        boolean[] copy = new boolean[1];
        in.readBooleanArray(copy);
        checked = copy[0];
    }

    /**
     * Leaves every field at its default: empty strings, reminder off, no reminder times,
     * unchecked.
     */
    public Drug(){}

    /**
     * 药品名称检索结果项DrugNameInfo构造药品
     */
    public Drug(DrugNameInfoList.DrugNameInfo info) {
        // Only the checked state and the name come from the search item; drugId stays "", so two
        // Drugs built this way count as equal under equals.
        this.checked = info.isChecked();
        this.drugName = info.getDrugName();
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugMethods() {
        return drugMethods;
    }

    public void setDrugMethods(String drugMethods) {
        this.drugMethods = drugMethods;
    }

    public String getRemindFlag() {
        return remindFlag;
    }

    public void setRemindFlag(String remindFlag) {
        this.remindFlag = remindFlag;
    }

    public List<RemindTime> getRemindTimes() {
        return remindTimes;
    }

    public void setRemindTimes(List<RemindTime> remindTimes) {
        this.remindTimes = remindTimes;
    }

    public String getRemindStartTime() {
        return remindStartTime;
    }

    public void setRemindStartTime(String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }

    public String getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(String repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public String getEatReason() {
        return eatReason;
    }

    public void setEatReason(String eatReason) {
        this.eatReason = eatReason;
    }

    public String getEatDesc() {
        return eatDesc;
    }

    public void setEatDesc(String eatDesc) {
        this.eatDesc = eatDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the layout the Parcel constructor reads back, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugId);
        dest.writeString(drugName);
        dest.writeString(drugMethods);
        dest.writeString(remindFlag);
        dest.writeTypedList(remindTimes);
        dest.writeString(remindStartTime);
        dest.writeString(repeatTimes);

        dest.writeString(patientName);
        dest.writeString(drugNumber);
        dest.writeString(drugUnit);
        dest.writeString(eatReason);
        dest.writeString(eatDesc);
        dest.writeString(imageUrl);
        // Wrapped in a one-element array to match the readBooleanArray call in the Parcel
        // constructor.
        dest.writeBooleanArray(new boolean[] { checked });
    }

    /**
     * Returns false for any object that is not a Drug, null included; otherwise it compares the
     * two drugId strings with String.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Drug)) {
            return false;
        }
        Drug drug = (Drug) o;
        return drug.getDrugId().equals(drugId);
    }

    /**
     * Android uses this creator to rebuild Drug objects and arrays, and it hands the Parcel to the
     * private constructor.
     */
    public static final Parcelable.Creator<Drug> CREATOR = new Parcelable.Creator<Drug>() {
        @Override
        public Drug createFromParcel(Parcel in) {
            return new Drug(in);
        }

        @Override
        public Drug[] newArray(int size) {
            return new Drug[size];
        }
    };
}
