/*
 * Holds a doctor search reply: a list of doctors, each with hospital, department and doctor
 * details as text. All Strings start as "" and the list as an empty ArrayList, so a doctor with
 * fields missing from the reply still reads without null checks. Setters store what they are
 * given, so passing null brings nulls back.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生搜索结果
 */
public class SearchResult {
    /**
     * Held by reference: setExpertBody keeps the caller's list itself, not a copy.
     */
    private List<DocResult> expertBody = new ArrayList<DocResult>();

    public List<DocResult> getExpertBody() {
        return expertBody;
    }

    public void setExpertBody(List<DocResult> expertBody) {
        this.expertBody = expertBody;
    }

    /**
     * 搜索到的医生
     */
    public static class DocResult {
        private String hospitalCode = "";
        /**
         * hospitalName and hosName are two separate fields; nothing here copies one into the
         * other, so a reader of one sees "" when only the other was filled.
         */
        private String hospitalName = "";
        private String hosName = "";
        private String departmentId = "";
        private String departmentName = "";
        /**
         * Identifies the doctor together with hospitalCode and departmentId; all three are text,
         * so comparisons must use equals, not numbers.
         */
        private String expertId = "";
        private String expertName = "";
        private String expertTitle = "";
        private String expertDesc = "";
        private String expertSpeciality = "";
        /**
         * Defaults to "" rather than null, so callers should test for empty before loading a
         * picture.
         */
        private String imgUrl = "";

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

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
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
    }
}
