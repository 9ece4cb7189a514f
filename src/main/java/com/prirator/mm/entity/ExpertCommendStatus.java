/*
 * Serializable bean that holds an expert's profile together with rating counts and several flags,
 * all stored as text. Every field starts as an empty string, so each getter returns "" rather than
 * null until its setter runs. No setter validates or parses its value. The fixed serialVersionUID
 * keeps earlier serialized forms readable for as long as the fields stay compatible.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

public class ExpertCommendStatus implements Serializable{
    /**
     * Fixed explicitly, so Java serialization does not compute a new id each time the class
     * changes.
     */
    private static final long serialVersionUID = 3230749731531320583L;
    /**
     * Like every field here it defaults to "", so callers can concatenate or compare it without a
     * null check until a setter stores null.
     */
    private String expertId = "";
    private String expertName = "";
    private String hospitalCode = "";
    private String hospitalName = "";
    private String departmentId = "";
    private String departmentName = "";
    private String expertDesc = "";
    private String expertSpeciality = "";
    private String imgUrl = "";
    private String expertTitle = "";
    /**
     * Kept as a raw string; this class gives its values no meaning and never checks them.
     */
    private String ordinaryFlag = "";
    /**
     * Counts are held as text, so callers must parse them to do arithmetic, and a non-numeric
     * value would only fail at that point.
     */
    private String effectNum = "";
    private String attitudeNum = "";
    private String teatmentExperience = "";
    /**
     * Has no counterpart in MyFavorite, which otherwise holds the same set of expert fields.
     */
    private String focusFlag = "";
    /**
     * Like the other flags, it is stored and returned exactly as set.
     */
    private String attitudeCommendFlag = "";
    private String effectCommendFlag = "";
    public String getExpertId() {
        return expertId;
    }
    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }
    public String getExpertName() {
        return expertName;
    }
    public void setExpertName(String expertName) {
        this.expertName = expertName;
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
    public String getDepartmentId() {
        return departmentId;
    }
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public String getDepartmentName() {
        return departmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public String getExpertDesc() {
        return expertDesc;
    }
    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }
    public String getExpertSpeciality() {
        return expertSpeciality;
    }
    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getExpertTitle() {
        return expertTitle;
    }
    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }
    public String getOrdinaryFlag() {
        return ordinaryFlag;
    }
    public void setOrdinaryFlag(String ordinaryFlag) {
        this.ordinaryFlag = ordinaryFlag;
    }
    public String getEffectNum() {
        return effectNum;
    }
    public void setEffectNum(String effectNum) {
        this.effectNum = effectNum;
    }
    public String getAttitudeNum() {
        return attitudeNum;
    }
    public void setAttitudeNum(String attitudeNum) {
        this.attitudeNum = attitudeNum;
    }
    public String getTeatmentExperience() {
        return teatmentExperience;
    }
    public void setTeatmentExperience(String teatmentExperience) {
        this.teatmentExperience = teatmentExperience;
    }
    public String getFocusFlag() {
        return focusFlag;
    }
    public void setFocusFlag(String focusFlag) {
        this.focusFlag = focusFlag;
    }
    public String getAttitudeCommendFlag() {
        return attitudeCommendFlag;
    }
    public void setAttitudeCommendFlag(String attitudeCommendFlag) {
        this.attitudeCommendFlag = attitudeCommendFlag;
    }
    public String getEffectCommendFlag() {
        return effectCommendFlag;
    }
    public void setEffectCommendFlag(String effectCommendFlag) {
        this.effectCommendFlag = effectCommendFlag;
    }
    /**
     * Static accessor that exposes the fixed serialization id; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
