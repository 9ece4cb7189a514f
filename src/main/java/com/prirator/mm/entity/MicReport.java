/*
 * Adapts one microbiology result to GLReportDetail.Item so it can appear in a merged report list.
 * name returns the bacterium name and value returns the result. The unit slot carries the colony
 * count, and range and suggest are always empty.
 */
package com.prirator.mm.entity;

public class MicReport implements GLReportDetail.Item {

    // "bactName":"细菌名称",
    // "itemValue":"结果(+:阳性 -:阴性)",
    // "bactNum":"菌落数目",
    private String bactName = "";
    private String itemValue = "";
    private String bactNum = "";

    public String getBactName() {
        return bactName;
    }

    public void setBactName(String bactName) {
        this.bactName = bactName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getBactNum() {
        return bactNum;
    }

    public void setBactNum(String bactNum) {
        this.bactNum = bactNum;
    }

    @Override
    public String name() {
        return bactName;
    }

    @Override
    public String value() {
        return itemValue;
    }

    /**
     * 菌落数目
     */
    @Override
    public String unit() {
        // Fills the unit slot with the colony count, so any display of unit for these items shows
        // that count.
        return bactNum;
    }

    /**
     * Always "", since this class holds no reference range; callers show an empty value here.
     */
    @Override
    public String range() {
        return "";
    }

    /**
     * Always "", for the same reason as range.
     */
    @Override
    public String suggest() {
        return "";
    }
}
