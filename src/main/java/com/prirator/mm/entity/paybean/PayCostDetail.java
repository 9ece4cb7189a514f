/*
 * Holds one payment slip with its header data and its item lines. Because it is Serializable, the
 * whole object graph is written together, including every PayItemDetail in detailList. All header
 * values, including totalFee and transDate, are kept as strings, so any arithmetic or date
 * handling is left to callers. detailList is declared as ArrayList rather than List, which keeps
 * the field's own type serializable.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一张缴费单（处方）及其明细
 */
public class PayCostDetail implements Serializable {
    private static final long serialVersionUID = -4295500321478930739L;

    private String preNo = "";
    private String hospitalCode = "";
    private String hospitalName = "";
    private String departmentName = "";
    private String expertName = "";
    private String patientId = "";
    private String patientName = "";
    /**
     * The total is kept as text with an empty default. Nothing here checks it against the sum of
     * the lines in detailList.
     */
    private String totalFee = "";
    private String transDate = "";
    private String cardNo = "";
    private String cardNoType = "";
    /**
     * These flags are plain strings with empty defaults, and no set of allowed values is enforced
     * here.
     */
    private String openSiFlag = "";
    private String verifyFlag = "";
    private String useSdkFlag = "";
    private String userId = "";
    /**
     * Starts as an empty list, so a new slip has no items rather than a null list.
     */
    private ArrayList<PayItemDetail> detailList = new ArrayList<PayItemDetail>();

    public String getPreNo() {
        return preNo;
    }

    public void setPreNo(String preNo) {
        this.preNo = preNo;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNoType() {
        return cardNoType;
    }

    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    public String getOpenSiFlag() {
        return openSiFlag;
    }

    public void setOpenSiFlag(String openSiFlag) {
        this.openSiFlag = openSiFlag;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getUseSdkFlag() {
        return useSdkFlag;
    }

    public void setUseSdkFlag(String useSdkFlag) {
        this.useSdkFlag = useSdkFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the held list itself, so items added through it change this slip.
     */
    public ArrayList<PayItemDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<PayItemDetail> detailList) {
        // Replaces the list outright. Passing null leaves the slip with no list at all.
        this.detailList = detailList;
    }
}
