/*
 * Carries a patient's fee list split into unpaid and paid entries, together with a paid flag and
 * the unpaid and settled totals as strings. Both lists start empty so they can be iterated at
 * once; the three strings stay null until set.
 */
package com.prirator.mm.entity.paybean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病人缴费实体
 */
public class PayCostBean {

    /**
     * The setters below replace these list references directly, so passing null to a setter makes
     * the matching getter return null.
     */
    private List<PayCostDetailForDisplay> unPaymentBody = new ArrayList<>();//未交费 body
    private List<PayCostDetailForDisplay> paymentBody = new ArrayList<>();//已交费 body

    private String paymentFlag;//是否交费标识
    private String unPayTotalFee;//  	String未缴金额
    private String payTotalFee;//结算金额


    public List<PayCostDetailForDisplay> getUnPaymentBody() {
        return unPaymentBody;
    }

    public void setUnPaymentBody(List<PayCostDetailForDisplay> unPaymentBody) {
        this.unPaymentBody = unPaymentBody;
    }

    public List<PayCostDetailForDisplay> getPaymentBody() {
        return paymentBody;
    }

    public void setPaymentBody(List<PayCostDetailForDisplay> paymentBody) {
        this.paymentBody = paymentBody;
    }

    public String getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(String paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public String getUnPayTotalFee() {
        return unPayTotalFee;
    }

    public void setUnPayTotalFee(String unPayTotalFee) {
        this.unPayTotalFee = unPayTotalFee;
    }

    public String getPayTotalFee() {
        return payTotalFee;
    }

    public void setPayTotalFee(String payTotalFee) {
        this.payTotalFee = payTotalFee;
    }

}
