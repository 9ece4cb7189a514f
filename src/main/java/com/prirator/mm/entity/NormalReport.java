/*
 * Stores one result row as four strings and exposes them through the GLReportDetail.Item
 * accessors. name, value, unit and range return the item fields directly, and suggest always
 * returns an empty string, so code that works on Item handles this row like any other.
 */
package com.prirator.mm.entity;

/**
 * 普通检验报告的一行结果
 */
public class NormalReport implements GLReportDetail.Item {
    private String itemName = "";
    private String itemValue = "";
    private String itemUnit = "";
    /**
     * Returned by range(); setting this field changes the reference range the Item reports.
     */
    private String itemRefrence = "";

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemRefrence() {
        return itemRefrence;
    }

    public void setItemRefrence(String itemRefrence) {
        this.itemRefrence = itemRefrence;
    }

    @Override
    public String name() {
        // Returns the stored field itself, so the two getters always agree.
        return itemName;
    }

    @Override
    public String value() {
        return itemValue;
    }

    @Override
    public String unit() {
        return itemUnit;
    }

    @Override
    public String range() {
        return itemRefrence;
    }

    @Override
    public String suggest() {
        // 普通检验项没有建议
        return "";
    }
}
