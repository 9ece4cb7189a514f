/*
 * Carries a payment result as two strings. The default tradeStatus is an empty string, so an unset
 * status is distinct from the pending value "2".
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 支付结果详情。tradeStatus 为 "2" 表示还未得到结果
 */
public class PayResultInfo implements Serializable {
    private static final long serialVersionUID = -3058788307337272479L;

    private String hisFlow = "";
    private String tradeStatus = "";

    public String getHisFlow() {
        return hisFlow;
    }

    public void setHisFlow(String hisFlow) {
        this.hisFlow = hisFlow;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
