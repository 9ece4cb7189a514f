/*
 * Container for the MyFile data class, which holds the record's fields as strings. Every field
 * starts as an empty string, so reading an unset field gives an empty string, not null.
 * Measurements, dates and yes/no style answers are all text, and nothing here parses or checks
 * them, so any format rules belong to the code that fills or reads the object.
 */
package com.prirator.mm.entity;

/**
 * 健康档案
 */
public class MyRecordFile {
    /**
     * 健康档案内容，以 addRecordFile 发送
     */
    public static class MyFile {
        /**
         * Identifiers of the record and its user, both kept as text.
         */
        private String fileId = "";
        private String userId = "";
        /**
         * Sex and birthday are plain strings; no date format is checked here.
         */
        private String sex = "";
        private String birthday = "";
        /**
         * height and weight are numbers stored as text, so callers convert them when they need
         * arithmetic.
         */
        private String height = "";
        private String weight = "";
        /**
         * Set on its own; nothing here derives it from height or weight.
         */
        private String weightPercent = "";
        private String bloodType = "";
        /**
         * Status fields stored as free text, with no fixed set of allowed values enforced here.
         */
        private String maritalStatus = "";
        private String bearingStatus = "";
        /**
         * The lifestyle answers that follow are strings with no allowed values enforced.
         */
        private String smoking = "";
        private String drink = "";
        private String workIntensity = "";
        private String regularDiet = "";
        private String regularSleep = "";
        /**
         * Free text; no list structure is applied.
         */
        private String takingDrugs = "";
        /**
         * The history fields are single strings each, so several entries have to fit into one
         * value.
         */
        private String medicalHistory = "";
        private String familyHistory = "";
        private String allergyHistory = "";
        private String operationHistory = "";

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeightPercent() {
            return weightPercent;
        }

        public void setWeightPercent(String weightPercent) {
            this.weightPercent = weightPercent;
        }

        public String getBloodType() {
            return bloodType;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getBearingStatus() {
            return bearingStatus;
        }

        public void setBearingStatus(String bearingStatus) {
            this.bearingStatus = bearingStatus;
        }

        public String getSmoking() {
            return smoking;
        }

        public void setSmoking(String smoking) {
            this.smoking = smoking;
        }

        public String getDrink() {
            return drink;
        }

        public void setDrink(String drink) {
            this.drink = drink;
        }

        public String getWorkIntensity() {
            return workIntensity;
        }

        public void setWorkIntensity(String workIntensity) {
            this.workIntensity = workIntensity;
        }

        public String getRegularDiet() {
            return regularDiet;
        }

        public void setRegularDiet(String regularDiet) {
            this.regularDiet = regularDiet;
        }

        public String getRegularSleep() {
            return regularSleep;
        }

        public void setRegularSleep(String regularSleep) {
            this.regularSleep = regularSleep;
        }

        public String getTakingDrugs() {
            return takingDrugs;
        }

        public void setTakingDrugs(String takingDrugs) {
            this.takingDrugs = takingDrugs;
        }

        public String getMedicalHistory() {
            return medicalHistory;
        }

        public void setMedicalHistory(String medicalHistory) {
            this.medicalHistory = medicalHistory;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public String getOperationHistory() {
            return operationHistory;
        }

        public void setOperationHistory(String operationHistory) {
            this.operationHistory = operationHistory;
        }
    }
}
