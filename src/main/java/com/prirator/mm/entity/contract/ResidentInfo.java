/*
 * Serializable data object for one contracted resident. An outer wrapper holds a single Body, and
 * Body holds a single FpmsContractedResidentYq; each is created eagerly, so a fresh ResidentInfo
 * can be walked as getBody().getFpmsContractedResidentYq() without null checks. Every text field
 * starts as an empty string, so unset values read as "" rather than null. Accessors store and
 * return references directly. The one exception is the card-number getter, which passes the stored
 * text through CheckUtil. The status constants are strings, matching the String type of
 * contractedStatus.
 */
package com.prirator.mm.entity.contract;

import com.prirator.mm.common.util.CheckUtil;

import java.io.Serializable;


public class ResidentInfo implements Serializable {

    private static final long serialVersionUID = -7425059841971560251L;

    /**
     * Public static final String with a constant initializer, so Java inlines its value into every
     * class that reads it; changing the text requires recompiling those classes, not just this
     * one.
     */
    public static final String INTENT_DATA = "RESIDENT_INFO_INTENT_DATA";
    /**
     * SIGNED and UNSIGNED use "0" and "1", the same text as APPROVED and FAILED below. A stored
     * status string alone therefore cannot tell which pair it belongs to: equals on "0" matches
     * both SIGNED and APPROVED.
     */
    public static final String SIGNED = "0";
    public static final String UNSIGNED = "1";
    /**
     * 签约状态 0-已签约 1-未签约 2-审核中
     */
    public static final String APPROVED = "0";
    public static final String FAILED = "1";
    /**
     * PROCESSING ("2") has no counterpart in the SIGNED/UNSIGNED pair, so a check against only
     * those two constants treats "2" as neither.
     */
    public static final String PROCESSING = "2";

    /**
     * Created eagerly, so getBody never returns null on a new instance; it can still become null
     * through setBody(null).
     */
    private Body body = new Body();

    public Body getBody() {
        return body;
    }

    /**
     * Keeps the caller's object itself, not a copy, so later changes made through that reference
     * show up in this ResidentInfo.
     */
    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Static nested class, so a Body carries no hidden reference to an enclosing ResidentInfo and
     * can be created, serialized or kept on its own.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = -4055199030056805488L;
        /**
         * All text fields start as "", so a getter returns "" for a value never set. A setter
         * given null stores null, and the getter then returns null, since no setter here
         * substitutes a default.
         */
        private String contractedResidentName = "";
        private String contractedResidentCardno = "";
        private String contractedResidentMedicardno = "";
        private String contractedResidentPhone = "";
        private String contractedResidentAddress = "";
        private String contractedResidentDisease = "";
        private String contractedDoctorName = "";
        private String contractedDoctorTeamname = "";
        /**
         * Dates and deadlines in this class are plain strings. No parsing, format check or
         * ordering against contractedDate or contractedDeadline happens here.
         */
        private String contractedApplyDate = "";
        private String contractedDate = "";
        private String contractedPeriod = "";
        private String contractedReviewOption = "";
        private String areaCode = "";
        private String streetCode = "";
        /**
         * Free text with no validation here. Nothing in this class ties it to the ResidentInfo
         * status constants, so any string, including "", can be stored.
         */
        private String contractedStatus = "";
        private String contractedResidentId = "";
        private String reminderTimeFlag = "";
        private String contractedDeadline = "";
        private String expirationReminderTime = "";
        private String contractedDoctorId = "";
        private String doctorProfile = "";
        private String contractedDoctorTeamid = "";
        private String docRyId = "";
        private String patientRyToken = "";
        private String contractedReviewMsg = "";
        /**
         * Created eagerly, like the outer body, so getFpmsContractedResidentYq is non-null until a
         * setter stores null.
         */
        private FpmsContractedResidentYq fpmsContractedResidentYq = new FpmsContractedResidentYq();

        /**
         * Returns the field as stored; of the Body getters, only getContractedResidentCardno does
         * not return its field directly.
         */
        public String getContractedResidentName() {
            return contractedResidentName;
        }

        public void setContractedResidentName(String contractedResidentName) {
            this.contractedResidentName = contractedResidentName;
        }

        /**
         * Unlike the other getters, this does not return the field directly. It returns whatever
         * CheckUtil.checkPersonalInfo gives for the stored value with the flag true, so the value
         * read back can differ from the value passed to the setter. Code that needs the stored
         * text unchanged cannot get it from this getter.
         */
        public String getContractedResidentCardno() {
            return CheckUtil.checkPersonalInfo(contractedResidentCardno, true);
        }

        /**
         * Stores the value as given; the CheckUtil step runs only on read. Java serialization
         * writes the field itself, so it records the text as set here rather than the getter's
         * result.
         */
        public void setContractedResidentCardno(String contractedResidentCardno) {
            this.contractedResidentCardno = contractedResidentCardno;
        }

        public String getContractedResidentMedicardno() {
            return contractedResidentMedicardno;
        }

        public void setContractedResidentMedicardno(String contractedResidentMedicardno) {
            this.contractedResidentMedicardno = contractedResidentMedicardno;
        }

        public String getContractedResidentPhone() {
            return contractedResidentPhone;
        }

        public void setContractedResidentPhone(String contractedResidentPhone) {
            this.contractedResidentPhone = contractedResidentPhone;
        }

        public String getContractedResidentAddress() {
            return contractedResidentAddress;
        }

        public void setContractedResidentAddress(String contractedResidentAddress) {
            this.contractedResidentAddress = contractedResidentAddress;
        }


        public String getContractedResidentDisease() {
            return contractedResidentDisease;
        }

        public void setContractedResidentDisease(String contractedResidentDisease) {
            this.contractedResidentDisease = contractedResidentDisease;
        }

        public String getContractedDoctorName() {
            return contractedDoctorName;
        }

        public void setContractedDoctorName(String contractedDoctorName) {
            this.contractedDoctorName = contractedDoctorName;
        }

        public String getContractedDoctorTeamname() {
            return contractedDoctorTeamname;
        }

        public void setContractedDoctorTeamname(String contractedDoctorTeamname) {
            this.contractedDoctorTeamname = contractedDoctorTeamname;
        }

        public String getContractedApplyDate() {
            return contractedApplyDate;
        }

        public void setContractedApplyDate(String contractedApplyDate) {
            this.contractedApplyDate = contractedApplyDate;
        }

        public String getContractedDate() {
            return contractedDate;
        }

        public void setContractedDate(String contractedDate) {
            this.contractedDate = contractedDate;
        }

        public String getContractedPeriod() {
            return contractedPeriod;
        }

        public void setContractedPeriod(String contractedPeriod) {
            this.contractedPeriod = contractedPeriod;
        }

        public String getContractedReviewOption() {
            return contractedReviewOption;
        }

        public void setContractedReviewOption(String contractedReviewOption) {
            this.contractedReviewOption = contractedReviewOption;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getStreetCode() {
            return streetCode;
        }

        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }

        public String getContractedStatus() {
            return contractedStatus;
        }

        /**
         * Accepts any string; no check against SIGNED, UNSIGNED, APPROVED, FAILED or PROCESSING is
         * made on write.
         */
        public void setContractedStatus(String contractedStatus) {
            this.contractedStatus = contractedStatus;
        }

        public String getContractedResidentId() {
            return contractedResidentId;
        }

        public void setContractedResidentId(String contractedResidentId) {
            this.contractedResidentId = contractedResidentId;
        }

        public String getReminderTimeFlag() {
            return reminderTimeFlag;
        }

        /**
         * Stored and returned unchanged; no relation to expirationReminderTime or
         * contractedDeadline is enforced here.
         */
        public void setReminderTimeFlag(String reminderTimeFlag) {
            this.reminderTimeFlag = reminderTimeFlag;
        }

        public String getContractedDeadline() {
            return contractedDeadline;
        }

        public void setContractedDeadline(String contractedDeadline) {
            this.contractedDeadline = contractedDeadline;
        }

        public String getExpirationReminderTime() {
            return expirationReminderTime;
        }

        public void setExpirationReminderTime(String expirationReminderTime) {
            this.expirationReminderTime = expirationReminderTime;
        }

        public String getContractedDoctorId() {
            return contractedDoctorId;
        }

        public void setContractedDoctorId(String contractedDoctorId) {
            this.contractedDoctorId = contractedDoctorId;
        }

        public String getDoctorProfile() {
            return doctorProfile;
        }

        public void setDoctorProfile(String doctorProfile) {
            this.doctorProfile = doctorProfile;
        }


        public String getContractedDoctorTeamid() {
            return contractedDoctorTeamid;
        }

        public void setContractedDoctorTeamid(String contractedDoctorTeamid) {
            this.contractedDoctorTeamid = contractedDoctorTeamid;
        }

        public String getDocRyId() {
            return docRyId;
        }

        public void setDocRyId(String docRyId) {
            this.docRyId = docRyId;
        }

        /**
         * Returned as stored, with no CheckUtil step, unlike the card-number getter.
         */
        public String getPatientRyToken() {
            return patientRyToken;
        }

        public void setPatientRyToken(String patientRyToken) {
            this.patientRyToken = patientRyToken;
        }


        public String getContractedReviewMsg() {
            return contractedReviewMsg;
        }

        public void setContractedReviewMsg(String contractedReviewMsg) {
            this.contractedReviewMsg = contractedReviewMsg;
        }

        /**
         * Returns the live nested object, so setters called on the result change this Body
         * directly.
         */
        public FpmsContractedResidentYq getFpmsContractedResidentYq() {
            return fpmsContractedResidentYq;
        }

        /**
         * Replaces the nested object by reference. Passing null makes the getter above return
         * null, and chained calls through it then throw NullPointerException.
         */
        public void setFpmsContractedResidentYq(FpmsContractedResidentYq fpmsContractedResidentYq) {
            this.fpmsContractedResidentYq = fpmsContractedResidentYq;
        }
    }

    /**
     * Declares no serialVersionUID, unlike the other classes in this file, so Java computes one
     * from the class's structure. Adding, removing or changing members alters that value, and data
     * serialized before the change then fails to deserialize with InvalidClassException.
     */
    public static class FpmsContractedResidentYq implements Serializable {

        /**
         * Every field here is a String defaulting to "", including userHeight and husbandWeight.
         * No parsing, unit or range check happens in this class, so callers that need numbers must
         * convert the text and handle "" themselves.
         */
        private String userHeight = "";
        private String yqWeight = "";
        private String husbandHeight = "";
        private String husbandWeight = "";
        private String medicalId = "";
        private String ybsfdh = "";
        /**
         * Flag fields such as this one and isJzyzFlag are strings, not booleans, so any text can
         * be stored; the class defines no allowed values for them.
         */
        private String isByjdkFlag = "";
        private String rcfs = "";
        private String mcyj = "";
        private String rcfsMark = "";
        private String userYcq = "";
        private String userYz = "";
        private String isJzyzFlag = "";
        private String jzyzDesc = "";
        private String jzhYcq = "";
        private String hycs = "";
        private String bcrcts = "";
        private String ogttValue = "";
        private String rcqbfz = "";
        private String jws = "";
        private String swgms = "";
        private String ywgms = "";
        private String qtgms = "";
        private String fz = "";
        /**
         * qyStartTime and qyEndTime are independent strings; nothing here checks their format or
         * that the start precedes the end.
         */
        private String qyStartTime = "";
        private String qyEndTime = "";
        private String isTxQybr = "";
        private String txm = "";
        private String isFfyh = "";

        /**
         * Accessors in this class store and return values as given, with no trimming or
         * defaulting, so setUserHeight(null) makes getUserHeight return null.
         */
        public String getUserHeight() {
            return userHeight;
        }

        public void setUserHeight(String userHeight) {
            this.userHeight = userHeight;
        }

        public String getYqWeight() {
            return yqWeight;
        }

        public void setYqWeight(String yqWeight) {
            this.yqWeight = yqWeight;
        }

        public String getHusbandHeight() {
            return husbandHeight;
        }

        public void setHusbandHeight(String husbandHeight) {
            this.husbandHeight = husbandHeight;
        }

        public String getHusbandWeight() {
            return husbandWeight;
        }

        public void setHusbandWeight(String husbandWeight) {
            this.husbandWeight = husbandWeight;
        }

        public String getMedicalId() {
            return medicalId;
        }

        public void setMedicalId(String medicalId) {
            this.medicalId = medicalId;
        }

        public String getYbsfdh() {
            return ybsfdh;
        }

        public void setYbsfdh(String ybsfdh) {
            this.ybsfdh = ybsfdh;
        }

        public String getIsByjdkFlag() {
            return isByjdkFlag;
        }

        public void setIsByjdkFlag(String isByjdkFlag) {
            this.isByjdkFlag = isByjdkFlag;
        }

        public String getRcfs() {
            return rcfs;
        }

        public void setRcfs(String rcfs) {
            this.rcfs = rcfs;
        }

        public String getMcyj() {
            return mcyj;
        }

        public void setMcyj(String mcyj) {
            this.mcyj = mcyj;
        }

        public String getRcfsMark() {
            return rcfsMark;
        }

        public void setRcfsMark(String rcfsMark) {
            this.rcfsMark = rcfsMark;
        }

        public String getUserYcq() {
            return userYcq;
        }

        public void setUserYcq(String userYcq) {
            this.userYcq = userYcq;
        }

        public String getUserYz() {
            return userYz;
        }

        public void setUserYz(String userYz) {
            this.userYz = userYz;
        }

        public String getIsJzyzFlag() {
            return isJzyzFlag;
        }

        public void setIsJzyzFlag(String isJzyzFlag) {
            this.isJzyzFlag = isJzyzFlag;
        }

        public String getJzyzDesc() {
            return jzyzDesc;
        }

        public void setJzyzDesc(String jzyzDesc) {
            this.jzyzDesc = jzyzDesc;
        }

        public String getJzhYcq() {
            return jzhYcq;
        }

        public void setJzhYcq(String jzhYcq) {
            this.jzhYcq = jzhYcq;
        }

        public String getHycs() {
            return hycs;
        }

        public void setHycs(String hycs) {
            this.hycs = hycs;
        }

        public String getBcrcts() {
            return bcrcts;
        }

        public void setBcrcts(String bcrcts) {
            this.bcrcts = bcrcts;
        }

        public String getOgttValue() {
            return ogttValue;
        }

        public void setOgttValue(String ogttValue) {
            this.ogttValue = ogttValue;
        }

        public String getRcqbfz() {
            return rcqbfz;
        }

        public void setRcqbfz(String rcqbfz) {
            this.rcqbfz = rcqbfz;
        }

        public String getJws() {
            return jws;
        }

        public void setJws(String jws) {
            this.jws = jws;
        }

        public String getSwgms() {
            return swgms;
        }

        public void setSwgms(String swgms) {
            this.swgms = swgms;
        }

        public String getYwgms() {
            return ywgms;
        }

        public void setYwgms(String ywgms) {
            this.ywgms = ywgms;
        }

        public String getQtgms() {
            return qtgms;
        }

        public void setQtgms(String qtgms) {
            this.qtgms = qtgms;
        }

        public String getFz() {
            return fz;
        }

        public void setFz(String fz) {
            this.fz = fz;
        }

        public String getQyStartTime() {
            return qyStartTime;
        }

        public void setQyStartTime(String qyStartTime) {
            this.qyStartTime = qyStartTime;
        }

        public String getQyEndTime() {
            return qyEndTime;
        }

        public void setQyEndTime(String qyEndTime) {
            this.qyEndTime = qyEndTime;
        }

        public String getIsTxQybr() {
            return isTxQybr;
        }

        public void setIsTxQybr(String isTxQybr) {
            this.isTxQybr = isTxQybr;
        }

        public String getTxm() {
            return txm;
        }

        public void setTxm(String txm) {
            this.txm = txm;
        }

        /**
         * Like the rest, it returns the field unchanged, so "" can mean either never set or
         * explicitly set to "", and the two cannot be told apart.
         */
        public String getIsFfyh() {
            return isFfyh;
        }

        public void setIsFfyh(String isFfyh) {
            this.isFfyh = isFfyh;
        }
    }


}
