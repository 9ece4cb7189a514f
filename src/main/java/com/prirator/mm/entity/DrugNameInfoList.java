/*
 * Wraps a list of drug name results in a body that starts as an empty list and is returned as the
 * same list instance.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品名称检索结果
 */
public class DrugNameInfoList {
    private List<DrugNameInfo> body = new ArrayList<DrugNameInfo>();

    public List<DrugNameInfo> getBody() {
        return body;
    }

    public void setBody(List<DrugNameInfo> body) {
        this.body = body;
    }

    /**
     * 药品名称检索结果项
     */
    public static class DrugNameInfo {
        private String drugName = "";
        /**
         * Selection state kept on each item; it is false until setChecked changes it, independent
         * of drugName.
         */
        private boolean checked;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
