/*
 * Serializable with a fixed serialVersionUID, and carries a single order id that starts as an
 * empty string.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderOrderInfo implements Serializable {
    private static final long serialVersionUID = 2897019354774810385L;

    private String orderId = "";

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
