/*
 * A flat set of string fields about a doctor: identity, hospital, department and expert profile.
 * It extends BaseDB, and that base gets its database description from upgrade. Every field starts
 * as an empty string, so a newly built object has no null strings until a setter stores one.
 * Nothing here checks that the hospital and department codes agree with their names; each pair is
 * set separately.
 */
package com.prirator.mm.entity;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

/**
 * 医生用户的执业信息，登录结果中随 User 返回，按 idNo 存入本地表
 */
public class DoctorUserInfo extends BaseDB {
    /**
     * Held as text like every other field here; no format is checked.
     */
    private String idNo = "";
    private String hospitalCode = "";
    private String hospitalName = "";
    private String departmentId = "";
    private String departmentName = "";
    /**
     * The expert fields are set one by one, and nothing ties expertId to expertName.
     */
    private String expertId = "";
    private String expertName = "";
    private String expertTitle = "";
    private String expertDesc = "";
    private String expertSpeciality = "";
    /**
     * Image address kept as plain text; nothing here loads or checks it.
     */
    private String imgUrl = "";

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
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

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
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

    /**
     * The database description BaseDB gets for this entity.
     */
    @Override
    public IDbinfo upgrade() {
        // Builds a new CommonDB object on every call instead of reusing one.
        return new CommonDB();
    }
}
