/*
 * Carries one department recommended by the symptom self-check as an id and name pair. Both
 * default to empty strings, and there is no logic beyond the accessors.
 */
package com.prirator.mm.entity.hosdata;

/**
 * 症状自查推荐的关联科室
 */
public class DepBaidu {
    private String departmentId = "";
    private String departmentName = "";

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
