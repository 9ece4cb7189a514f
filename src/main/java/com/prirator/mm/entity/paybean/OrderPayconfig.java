/*
 * Describes one payment method for an order by its code, which is either set directly or taken
 * from a Stale constant. Equality and hashing use payCode alone, so a set of configs holds at most
 * one entry per method.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 订单支付配置：订单可用的一种支付方式
 */
public class OrderPayconfig implements Serializable {
    private static final long serialVersionUID = 6630148023719454862L;

    /**
     * 支付方式，code 为支付方式编号
     */
    public enum Stale {
        支付宝("02");

        private final String code;

        Stale(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** 支付方式编号 */
    private String payCode = "";

    public OrderPayconfig() {

    }

    public OrderPayconfig(Stale stale) {
        // Copies the constant's code. A null stale throws NullPointerException.
        this.payCode = stale.getCode();
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    /**
     * Two configs are equal when their payCode is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderPayconfig)) {
            return false;
        }
        String other = ((OrderPayconfig) o).payCode;
        return payCode == null ? other == null : payCode.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: only payCode feeds the hash, and a null code gives 0.
        return payCode == null ? 0 : payCode.hashCode();
    }
}
