/*
 * Groups the payment items of one patient visit for display: card number, name and visit time head
 * a list of child items, and isFold records whether the group is shown collapsed.
 */
package com.prirator.mm.entity.paybean;

import java.util.List;

/**
 * 缴费父类对象
 */
public class Item_Pay {

    private String patientId;//就诊卡号码
    private String visitorname;//姓名
    private String visittime;//就诊时间
    /**
     * Null until setItemList is called, so callers must check it before iterating.
     */
    private List<Item_Pay_Child> itemList;//子类列表

    /**
     * Starts true, so each group begins folded until setFold(false) is called.
     */
    private boolean isFold = true;


    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getVisitorname() {
        return visitorname;
    }

    public void setVisitorname(String visitorname) {
        this.visitorname = visitorname;
    }

    public String getVisittime() {
        return visittime;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    public List<Item_Pay_Child> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item_Pay_Child> itemList) {
        this.itemList = itemList;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean isFold) {
        this.isFold = isFold;
    }
}
