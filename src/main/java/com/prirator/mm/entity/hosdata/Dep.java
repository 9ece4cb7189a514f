/*
 * Models a hospital department and provides helpers that shape a department list for display.
 * filterNotSchedue reorders a list so that open departments come first, and filterParentSchedue
 * builds the top-level list headed by a synthetic "全部" entry. filterParentSchedues, called on one
 * of those entries, selects the departments that belong under it. The synthetic entry keeps an
 * empty parentDeptId, so calling filterParentSchedues on it returns every department. All String
 * fields default to empty strings, and every helper skips null elements.
 */
package com.prirator.mm.entity.hosdata;

import android.text.TextUtils;

import com.prirator.mm.util.UtilSearch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 科室。按 parentDeptId 归入一级科室；schedueFlag 为 "0" 表示停诊。
 * 搜索时按科室名称匹配。
 */
public class Dep implements UtilSearch.Search {
    /** schedueFlag 的值：停诊 */
    public static final String SCHEDUE_STOP = "0";
    /** 一级科室列表第一项的名称，它包含全部科室 */
    public static final String PARENT_ALL_NAME = "全部";

    private String hosCode = "";
    private String hosName = "";
    private String departmentId = "";
    private String departmentName = "";
    private String speciality = "";
    private String parentDeptId = "";
    private String parentDeptName = "";
    private String schedueFlag = "";

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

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

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public String getSchedueFlag() {
        return schedueFlag;
    }

    public void setSchedueFlag(String schedueFlag) {
        this.schedueFlag = schedueFlag;
    }

    /**
     * true 表示未停诊：schedueFlag 不是 "0"（没有给出时也算未停诊）
     */
    public boolean schedueFlag() {
        // The constant is compared first, so a null schedueFlag counts as open instead of
        // throwing. For example, "1", "" and null all give true, and only "0" gives false.
        return !SCHEDUE_STOP.equals(schedueFlag);
    }

    /**
     * 整理排班：返回一个新列表，未停诊的科室在前，停诊的在后，各自保持原来的顺序。
     * null 和 null 元素都被去掉，所以从不返回 null。
     */
    public static List<Dep> filterNotSchedue(List<Dep> deps) {
        // Two buckets keep the relative order inside each group. For flags A="1", B="0", C="",
        // D="0" the result is A, C, B, D.
        List<Dep> open = new ArrayList<Dep>();
        List<Dep> stopped = new ArrayList<Dep>();
        if (deps != null) {
            for (Dep dep : deps) {
                if (dep == null) {
                    continue;
                }
                if (dep.schedueFlag()) {
                    open.add(dep);
                } else {
                    stopped.add(dep);
                }
            }
        }
        // Appending to the open bucket reuses it as the returned list, so the caller always gets a
        // fresh list and the input is never modified.
        open.addAll(stopped);
        return open;
    }

    /**
     * 一级科室列表。第一项总是 "全部"（parentDeptId 为空），之后每个不同的 parentDeptId 一项，
     * 按首次出现的顺序。没有一级科室信息时列表只有 "全部" 一项。
     */
    public static List<Dep> filterParentSchedue(List<Dep> deps) {
        List<Dep> parents = new ArrayList<Dep>();
        // The synthetic entry sets only its name. Its parentDeptId stays empty, which
        // filterParentSchedues reads as matching everything.
        Dep all = new Dep();
        all.setParentDeptName(PARENT_ALL_NAME);
        parents.add(all);
        if (deps == null) {
            return parents;
        }
        // Set.add returns false for an id already seen, so the condition below records and rejects
        // duplicates in one step. For parent ids p1, p2, p1, "" the result is 全部, p1, p2.
        Set<String> seen = new HashSet<String>();
        for (Dep dep : deps) {
            if (dep == null || TextUtils.isEmpty(dep.getParentDeptId()) || !seen.add(dep.getParentDeptId())) {
                continue;
            }
            // Each parent is a new Dep that copies only the hospital and parent fields, so its
            // departmentId and departmentName stay empty.
            Dep parent = new Dep();
            parent.setHosCode(dep.getHosCode());
            parent.setHosName(dep.getHosName());
            parent.setParentDeptId(dep.getParentDeptId());
            parent.setParentDeptName(dep.getParentDeptName());
            parents.add(parent);
        }
        return parents;
    }

    /**
     * 以本科室为一级科室，返回 deps 中属于它的科室（新列表）。本科室的 parentDeptId 为空时
     * （即 "全部"）返回 deps 的全部科室。
     */
    public List<Dep> filterParentSchedues(List<Dep> deps) {
        List<Dep> children = new ArrayList<Dep>();
        if (deps == null) {
            return children;
        }
        for (Dep dep : deps) {
            if (dep == null) {
                continue;
            }
            // An empty own parentDeptId matches every department. Otherwise equality is tested
            // from this side, so a department whose parentDeptId is null is not matched.
            if (TextUtils.isEmpty(parentDeptId) || parentDeptId.equals(dep.getParentDeptId())) {
                children.add(dep);
            }
        }
        return children;
    }

    /**
     * departmentId 为 depId 的科室在 deps 中的位置；没有时（或 depId 为空）返回 -1
     */
    public static int indexOf(List<Dep> deps, String depId) {
        if (deps == null || TextUtils.isEmpty(depId)) {
            return -1;
        }
        // A linear scan that returns the first match, so with duplicate ids the earliest position
        // wins.
        for (int i = 0; i < deps.size(); i++) {
            Dep dep = deps.get(i);
            if (dep != null && depId.equals(dep.getDepartmentId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String text() {
        // Concatenating with an empty string keeps the search text from ever being null.
        return "" + getDepartmentName();
    }
}
