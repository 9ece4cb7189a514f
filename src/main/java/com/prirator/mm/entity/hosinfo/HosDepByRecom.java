/*
 * Carries one hospital and department pair recommended by symptom. The four codes and names start
 * as empty strings, so readers need no null check unless a setter stores null.
 */
package com.prirator.mm.entity.hosinfo;

/**
 * 按症状推荐的医院科室
 */
public class HosDepByRecom {
    private String hosCode = "";
    private String hosName = "";
    private String depCode = "";
    private String depName = "";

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

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }
}
