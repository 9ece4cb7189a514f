/*
 * Holds one medical record row: its id plus the doctor, hospital, department and treatment time
 * shown in a list, all as text defaulting to "". Because values are read by getter name, renaming
 * a getter such as getDocName breaks that lookup while the code still compiles.
 */
package com.prirator.mm.entity;

/**
 * 病历列表项。列表适配器按 "docName" 等名字通过 getter 读取显示的值
 */
public class RecordListItem {
    private String recordId = "";
    private String docName = "";
    private String hosName = "";
    private String deptName = "";
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String treatmentTime = "";

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
