/*
 * The string fields start empty, while obj starts as null. Body wraps one instance under the name
 * body.
 */
package com.prirator.mm.entity;

/**
 * 准备支付的返回信息。orderId、hosCode 和 obj 由客户端在收到后填入
 */
public class PayInfoDataNew {
    private String orderId = "";
    private String signStr = "";
    private String hosCode = "";
    /**
     * Untyped and null until setObj is called, so readers must cast it and check for null.
     */
    private Object obj;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * 准备支付接口的返回数据
     */
    public static class Body {
        /**
         * Unlike the other fields in this file, this one starts as null, so getBody() can return
         * null.
         */
        private PayInfoDataNew body;

        public PayInfoDataNew getBody() {
            return body;
        }

        public void setBody(PayInfoDataNew body) {
            this.body = body;
        }
    }
}
