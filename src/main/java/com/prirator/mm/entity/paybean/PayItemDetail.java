/*
 * Holds one line of a payment slip. PayCostDetail keeps these in detailList, and they serialize
 * along with it. Amount, unit price and charges are strings with empty defaults, and none of them
 * is computed from the others here.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

/**
 * 缴费明细项。itemClass："0" 药品，"1" 诊疗
 */
public class PayItemDetail implements Serializable {
    private static final long serialVersionUID = 1001016421294103094L;

    /**
     * Kept as a string code with an empty default, so an unset class matches neither of the two
     * documented values.
     */
    private String itemClass = "";
    private String itemName = "";
    private String itemAmount = "";
    private String itemUnit = "";
    private String itemPrice = "";
    private String itemCharges = "";

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemCharges() {
        return itemCharges;
    }

    public void setItemCharges(String itemCharges) {
        this.itemCharges = itemCharges;
    }
}
