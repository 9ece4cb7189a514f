/*
 * Records one payment line of an order as a method code and an amount, and turns these into a
 * display name and a numeric fee.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 订单实际支付记录
 */

public class OrderPaydetail implements Serializable {

    private static final long serialVersionUID = -254631741603099858L;
    private String payCode = "";//  String支付方式编号
    private String payFee = "";//  String支付方式需要支付的金额
    private String payName = "";//  String支付方式的名称

    public OrderPaydetail() {

    }

    /**
     * Builds a record from a payment-method constant by taking its code; payName is left empty.
     */
    public OrderPaydetail(OrderPayconfig.Stale stale, String fee) {
        payCode = stale.getCode();
        payFee = fee;
    }

    public String getPayCode() {
        return payCode;
    }

    /**
     * Derives the name from payCode, not from the payName field. The first Stale constant with a
     * matching code supplies its enum name, except 支付宝, which is shown as 自费. If no constant
     * matches, it returns an empty string.
     */
    public String gitPayName() {
        for (OrderPayconfig.Stale stale : OrderPayconfig.Stale.values()) {
            if(stale.getCode().equals(payCode)){
                if(stale.equals(OrderPayconfig.Stale.支付宝)){
                    return "自费";
                }
                return  stale.name();
            }
        }
       return  "";
    }
    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayFee() {
        return payFee;
    }

    /**
     * Parses payFee into a float. An empty, null or non-numeric value such as "abc" is caught and
     * gives -1f, while "12.5" gives 12.5f.
     */
    public float gitPayFeeF(){
        try {
           return Float.valueOf(payFee);
        }catch (Exception e){
            return -1f;
        }
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

}
