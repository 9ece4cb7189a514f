package com.cynerio.disease.guidance;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 病症：所属人群(crowdId 1 男性, 2 女性, 3 儿童)、身体部位、是否常见(isCommon 1 常见)
 * 以及用于查询推荐科室的 baiduDepartmentId。
 */
public class Disease implements Serializable {
    private static final long serialVersionUID = 1L;

    private int crowdId = -1;
    private String crowdName = "";
    private String bodyName = "";
    private String diseaseName = "";
    private int isCommon = 0;
    private String baiduDepartmentId = "";

    public Disease() {
    }

    /**
     * A missing key gives "" for text and the defaults above for numbers.
     */
    public Disease(JSONObject json) {
        crowdId = json.optInt("crowdId", -1);
        crowdName = json.optString("crowdName");
        bodyName = json.optString("bodyName");
        diseaseName = json.optString("diseaseName");
        isCommon = json.optInt("isCommon", 0);
        baiduDepartmentId = json.optString("baiduDepartmentId");
    }

    protected Disease(Disease other) {
        crowdId = other.crowdId;
        crowdName = other.crowdName;
        bodyName = other.bodyName;
        diseaseName = other.diseaseName;
        isCommon = other.isCommon;
        baiduDepartmentId = other.baiduDepartmentId;
    }

    public int getCrowdId() {
        return crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public String getBodyName() {
        return bodyName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public String getBaiduDepartmentId() {
        return baiduDepartmentId;
    }
}
