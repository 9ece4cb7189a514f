/*
 * Wraps a list of patients in a body that starts as an empty list.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人列表（处方查询选择就诊人）
 */
public class PatientReport {
    private List<PatientItem> body = new ArrayList<PatientItem>();

    public List<PatientItem> getBody() {
        return body;
    }

    public void setBody(List<PatientItem> body) {
        this.body = body;
    }

    /**
     * 就诊人
     */
    public static class PatientItem {
        /**
         * The only field on a patient; it starts as an empty string.
         */
        private String patientId = "";

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }
    }
}
