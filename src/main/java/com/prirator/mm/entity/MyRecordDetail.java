/*
 * Holds the details of one visit record as ten text fields, three typed lists (Drug, MyRecordImage
 * and LisId), and two more text fields, and lets the platform move it between components as a
 * Parcelable. Every field starts non-null: strings as "" and lists as empty ArrayLists.
 * writeToParcel and the private Parcel constructor share one fixed field order, and CREATOR links
 * them when an instance is rebuilt. The getters and setters pass values and list references
 * through unchanged.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的就诊记录详情返回
 */
public class MyRecordDetail implements Parcelable {

    /**
     * Every string field starts as "" rather than null, so an object made with the public
     * constructor and never filled still returns empty text from its getters.
     */
    private String recordId = "";
    private String userId = "";
    private String hosCode = "";
    private String hosName = "";
    private String deptName = "";
    private String docName = "";
    private String treatmentTime = "";
    private String diagContent = "";
    private String doctorSug = "";
    private String imageCode = "";
    private List<Drug> drugs = new ArrayList<Drug>(); // 药物信息列表
    private List<MyRecordImage> images = new ArrayList<MyRecordImage>();
    private List<LisId> lisIds = new ArrayList<LisId>();
    private String doctorAdvice = ""; // 医生建议
    private String illnessComplain = ""; // 门诊病病程记录

    public MyRecordDetail() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: ten strings, the three
     * lists, then doctorAdvice and illnessComplain. Reading one out of place shifts every later
     * value.
     */
    private MyRecordDetail(Parcel source) {
        recordId = source.readString();
        userId = source.readString();
        hosCode = source.readString();
        hosName = source.readString();
        deptName = source.readString();
        docName = source.readString();
        treatmentTime = source.readString();
        diagContent = source.readString();
        doctorSug = source.readString();
        imageCode = source.readString();
        // Field initializers have already run when this body starts, so drugs, images and lisIds
        // are empty lists. readTypedList fills each one in place, using the element type's
        // CREATOR.
        source.readTypedList(drugs, Drug.CREATOR);
        source.readTypedList(images, MyRecordImage.CREATOR);
        source.readTypedList(lisIds, LisId.CREATOR);
        doctorAdvice = source.readString();
        illnessComplain = source.readString();
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public String getDiagContent() {
        return diagContent;
    }

    public void setDiagContent(String diagContent) {
        this.diagContent = diagContent;
    }

    public String getDoctorSug() {
        return doctorSug;
    }

    public void setDoctorSug(String doctorSug) {
        this.doctorSug = doctorSug;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this record
     * and what writeToParcel later writes.
     */
    public List<Drug> getDrugs() {
        return drugs;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setDrugs(List<Drug> drugs) {
        this.drugs = drugs;
    }

    public List<MyRecordImage> getImages() {
        return images;
    }

    public void setImages(List<MyRecordImage> images) {
        this.images = images;
    }

    public List<LisId> getLisIds() {
        return lisIds;
    }

    public void setLisIds(List<LisId> lisIds) {
        this.lisIds = lisIds;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getIllnessComplain() {
        return illnessComplain;
    }

    public void setIllnessComplain(String illnessComplain) {
        this.illnessComplain = illnessComplain;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the private constructor reads back. A new field must be
        // written and read at the same position in both methods.
        dest.writeString(recordId);
        dest.writeString(userId);
        dest.writeString(hosCode);
        dest.writeString(hosName);
        dest.writeString(deptName);
        dest.writeString(docName);
        dest.writeString(treatmentTime);
        dest.writeString(diagContent);
        dest.writeString(doctorSug);
        dest.writeString(imageCode);
        // writeTypedList writes the list size, then each element through that element's own
        // writeToParcel.
        dest.writeTypedList(drugs);
        dest.writeTypedList(images);
        dest.writeTypedList(lisIds);
        dest.writeString(doctorAdvice);
        dest.writeString(illnessComplain);
    }

    /**
     * The platform looks up this static field to rebuild instances. createFromParcel hands the
     * parcel to the private constructor.
     */
    public static Creator<MyRecordDetail> CREATOR = new Creator<MyRecordDetail>() {

        @Override
        public MyRecordDetail createFromParcel(Parcel source) {
            return new MyRecordDetail(source);
        }

        @Override
        public MyRecordDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MyRecordDetail[size];
        }
    };

}
