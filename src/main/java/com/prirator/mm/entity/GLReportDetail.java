/*
 * Holds one report's header text and three lists of result items: normal, microbiology and PACS.
 * getList merges the three lists into a single list of Item, so a screen can render every kind of
 * result in one pass. The lists start empty and their setters ignore null, so the lists are never
 * null and getList cannot fail on them. The header strings default to null, unlike most other
 * entities in this package.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

public class GLReportDetail {

    private String hosName;// 发布接口HospitalName
    private String reportId;// 发布接口reportId
    private String reportClass;
    private String reportType;          // 普通报告和微生物检验的标识都是 1 .
                                        // CRIS＝3
    private String applyDeptName;
    private String patientName;
    private String reportDocName;
    private String applyDocName;      // 申请医生
    private String testDocName;       // 检测医生
    private String reportDate;
    private String barCode;
    private String remark;

    private String diagName;            // CRIS诊断结果

    /**
     * Starts empty; because setNormalReportList skips null, this field is never null.
     */
    private List<NormalReport> normalReportList = new ArrayList<NormalReport>();
    private List<MicReport> micReportList = new ArrayList<MicReport>();
    private List<PacsReport> pacsReportList = new ArrayList<PacsReport>();

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportClass() {
        return reportClass;
    }

    public void setReportClass(String reportClass) {
        this.reportClass = reportClass;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getApplyDeptName() {
        return applyDeptName;
    }

    public void setApplyDeptName(String applyDeptName) {
        this.applyDeptName = applyDeptName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReportDocName() {
        return reportDocName;
    }

    public void setReportDocName(String reportDocName) {
        this.reportDocName = reportDocName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<NormalReport> getNormalReportList() {
        return normalReportList;
    }

    public void setNormalReportList(List<NormalReport> normalReportList) {
        // A null argument keeps the current list instead of clearing it; to empty the list, pass
        // an empty list.
        if (normalReportList != null) {
            this.normalReportList = normalReportList;
        }
    }

    public List<MicReport> getMicReportList() {
        return micReportList;
    }

    public void setMicReportList(List<MicReport> micReportList) {
        // Same null guard as the normal list, so getList can always call addAll on it.
        if (micReportList != null) {
            this.micReportList = micReportList;
        }
    }

    public List<PacsReport> getPacsReportList() {
        return pacsReportList;
    }

    public void setPacsReportList(List<PacsReport> pacsReportList) {
        // Same null guard, which keeps all three lists non-null for getList.
        if (pacsReportList != null) {
            this.pacsReportList = pacsReportList;
        }
    }

    public String getDiagName() {
        return diagName;
    }

    public void setDiagName(String diagName) {
        this.diagName = diagName;
    }

    /**
     * Builds a new list on each call, with normal items first, then microbiology, then PACS. For
     * example, 2 normal items, 1 microbiology item and no PACS items give 3 entries in that order.
     * Adding to or removing from the result leaves the stored lists unchanged, but the item
     * objects themselves are shared.
     */
    public List<Item> getList() {
        List<Item> list = new ArrayList<Item>();
        list.addAll(normalReportList);
        list.addAll(micReportList);
        list.addAll(pacsReportList);
        return list;
    }

    public String getApplyDocName() {
        return applyDocName;
    }

    public void setApplyDocName(String applyDocName) {
        this.applyDocName = applyDocName;
    }

    public String getTestDocName() {
        return testDocName;
    }

    public void setTestDocName(String testDocName) {
        this.testDocName = testDocName;
    }

    /**
     * The common read-only view used by getList; MicReport fills it from bacterium fields and
     * returns "" for range and suggest.
     */
    public interface Item {
        public String name();

        public String value();

        public String unit();

        public String range();

        public String suggest();
    }
}
