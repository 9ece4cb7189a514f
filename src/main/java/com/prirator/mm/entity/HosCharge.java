/*
 * Five string fields for a hospital charge, each starting as an empty string. All values are kept
 * as text, amounts included.
 */
package com.prirator.mm.entity;

/**
 * 住院充值请求，由住院页面的 JSON 解析而来
 */
public class HosCharge {
    private String businessType = "";
    private String hospitalCode = "";
    private String zyFlow = "";
    /**
     * The amount stays a string; parsing and checking it is left to the code that reads it.
     */
    private String transAmt = "";
    private String userId = "";

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getZyFlow() {
        return zyFlow;
    }

    public void setZyFlow(String zyFlow) {
        this.zyFlow = zyFlow;
    }

    public String getTransAmt() {
        return transAmt;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
