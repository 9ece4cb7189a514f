/*
 * Holds the third-party payment amount as text; with no no-argument constructor, the amount must
 * be given whenever one is built.
 */
package com.prirator.mm.entity;

/**
 * 第三方准备支付参数，作为 thirdPreparePayParam 随准备支付请求以 JSON 发送
 */
public class ThirdPreparePayParam {
    /** 第三方支付金额 */
    private String thirdPayFee = "";

    public ThirdPreparePayParam(String thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }

    public String getThirdPayFee() {
        return thirdPayFee;
    }

    public void setThirdPayFee(String thirdPayFee) {
        this.thirdPayFee = thirdPayFee;
    }
}
