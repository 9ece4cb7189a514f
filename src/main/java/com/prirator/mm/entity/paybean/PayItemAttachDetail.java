/*
 * Holds extra details for one payment item: duplicate-invoice code and name, executing department
 * id and name, unit price, a flow marker and a window number, all as Strings with plain getters
 * and setters.
 */
package com.prirator.mm.entity.paybean;

import java.io.Serializable;

public class PayItemAttachDetail implements Serializable {

    /**
     * These fields are package-private and have no initial value, so each getter returns null
     * until its setter runs, unlike the empty-string defaults used in the other payment records.
     */
    String dupInvoiceCode ;
    String dupInvoiceName;
    String excDeptId;
    String excDeptName ;//String 执行科室名称
    String price ;//String 单价
    String flow ;// 流水号标识
    String windowNo;//窗口编号


    public String getDupInvoiceCode() {
        return dupInvoiceCode;
    }

    public void setDupInvoiceCode(String dupInvoiceCode) {
        this.dupInvoiceCode = dupInvoiceCode;
    }

    public String getDupInvoiceName() {
        return dupInvoiceName;
    }

    public void setDupInvoiceName(String dupInvoiceName) {
        this.dupInvoiceName = dupInvoiceName;
    }

    public String getExcDeptId() {
        return excDeptId;
    }

    public void setExcDeptId(String excDeptId) {
        this.excDeptId = excDeptId;
    }

    public String getExcDeptName() {
        return excDeptName;
    }

    public void setExcDeptName(String excDeptName) {
        this.excDeptName = excDeptName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }
}
