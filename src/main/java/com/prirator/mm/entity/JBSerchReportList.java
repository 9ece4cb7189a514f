/*
 * Two identifiers that together select a report; both default to an empty string.
 */
package com.prirator.mm.entity;

/**
 * 检验检查报告列表项（按条码、报告号查看详情）
 */
public class JBSerchReportList {
    private String barCode = "";
    private String reportId = "";

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
