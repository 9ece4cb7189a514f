/*
 * Pairs a department id with its list of experts; both start empty rather than null.
 */
package com.prirator.mm.entity;

import com.prirator.mm.entity.depschedule.Expert;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室名医，由产品参数 paramValue 的 JSON 解析而来
 */
public class FamousExpert {
    private String departmentId = "";
    /**
     * getDocs returns this same list, so adding to it changes the object.
     */
    private List<Expert> docs = new ArrayList<Expert>();

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public List<Expert> getDocs() {
        return docs;
    }

    public void setDocs(List<Expert> docs) {
        this.docs = docs;
    }
}
