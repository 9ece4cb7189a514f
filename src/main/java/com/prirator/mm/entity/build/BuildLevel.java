/*
 * Models one floor of a building: its name and the departments on it, each department held only by
 * name. Both the floor list and the department name default to empty values so adapters can read
 * them without null checks.
 */
package com.prirator.mm.entity.build;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇的一层及该层的科室
 */
public class BuildLevel {
    private String levelName = "";
    /**
     * Held by reference; setLevelDepartments keeps the caller's list itself rather than a copy.
     */
    private List<LevelDepartments> levelDepartments = new ArrayList<LevelDepartments>();

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<LevelDepartments> getLevelDepartments() {
        return levelDepartments;
    }

    public void setLevelDepartments(List<LevelDepartments> levelDepartments) {
        this.levelDepartments = levelDepartments;
    }

    /**
     * 该层的一个科室。列表适配器按 "departmentName" 通过 getter 读取
     */
    public static class LevelDepartments {
        private String departmentName = "";

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
    }
}
