/*
 * Holds the pre-settlement response for an order: an order id, payment configurations, the payment
 * records already listed, and a third-party fee. Setting a positive fee also creates a matching
 * 支付宝 record, and getOrderPayList joins the listed records with that record into one list. Body is
 * an inner class, so it is tied to its enclosing PreOrderPay.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用结算预结算API,返回参数基类
 */

public class PreOrderPay implements Serializable {
    private static final long serialVersionUID = 2574983701139572191L;

    private Body body = new Body();

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body implements Serializable {
        private static final long serialVersionUID = -4745670509519764365L;
        private String orderId = "";//  String 订单唯一标识
        private List<OrderPayconfig> orderPayconfigs = new ArrayList<>();//  List<OrderPayconfig> 订单支付配置信息，见OrderPayconfig
        private List<OrderPaydetail> orderPaydetails = new ArrayList<>();//  List<OrderPaydetail> 订单实际支付记录，见OrderPaydetail
        private OrderPaydetail orderPaydetail;//第三方支付的支付记录
        private String thirdPayFee;


        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public List<OrderPayconfig> getOrderPayconfigs() {
            return orderPayconfigs;
        }

        public void setOrderPayconfigs(List<OrderPayconfig> orderPayconfigs) {
            this.orderPayconfigs = orderPayconfigs;
        }

        public List<OrderPaydetail> getOrderPaydetails() {
            return orderPaydetails;
        }

        public void setOrderPaydetails(List<OrderPaydetail> orderPaydetails) {
            this.orderPaydetails = orderPaydetails;
        }

        /**
         * Copies only the order id out of an OrderOrderInfo; a null argument leaves orderId
         * unchanged.
         */
        public void setOrderOrderInfo(OrderOrderInfo orderOrderInfo) {
            if (orderOrderInfo != null) {
                this.orderId = orderOrderInfo.getOrderId();
            }
        }

        public String getThirdPayFee() {
            return thirdPayFee;
        }

        /**
         * Parses thirdPayFee: "0.01" gives 0.01f, and null or non-numeric text such as "" gives
         * -1f.
         */
        public float gitThirdPayFeeF(){
            try {
                return Float.valueOf(thirdPayFee);
            }catch (Exception e){
                return -1f;
            }
        }

        /**
         * True only for a parsed amount above zero, so "0", "-3" and unparsable text all mean no
         * third-party payment.
         */
        public boolean needThirdPay(){
            return gitThirdPayFeeF()> 0f;
        }

        /**
         * The field is assigned before needThirdPay reads it, so this order of steps matters. For
         * "20.00", a record with the 支付宝 code and fee "20.00" is stored; for "0", no record is
         * created.
         */
        public void setThirdPayFee(String thirdPayFee) {
            this.thirdPayFee = thirdPayFee;
            if(needThirdPay()){
                this.sitThreadPayDetail(new OrderPaydetail(OrderPayconfig.Stale.支付宝,getThirdPayFee()));
            }
        }

        public OrderPaydetail getThreadPayDetail() {
            return orderPaydetail;
        }

        public void sitThreadPayDetail(OrderPaydetail orderPaydetail) {
            this.orderPaydetail = orderPaydetail;
        }

        /**
         * Returns a new list on each call, with the listed records first and the third-party
         * record last when present. orderPaydetails must not be null here, because addAll would
         * throw.
         */
        public List<OrderPaydetail> getOrderPayList(){
            List<OrderPaydetail> payDetails = new ArrayList<>();
            payDetails.addAll(orderPaydetails);
            if(orderPaydetail != null){
                payDetails.add(orderPaydetail);
            }
            return payDetails;
        }
    }
}
