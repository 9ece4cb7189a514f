/*
 * Adds a fold flag, true by default, to PayCostDetail so that a list row can start collapsed.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 封装用于展示的实体
 */
public class PayCostDetailForDisplay extends PayCostDetail implements Serializable{
    boolean isFold = true;

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean isFold) {
        this.isFold = isFold;
    }
}
