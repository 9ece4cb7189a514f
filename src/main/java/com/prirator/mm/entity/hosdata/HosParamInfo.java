/*
 * Groups the parameter list returned for one hospital. The list starts empty rather than null, but
 * the setter stores whatever list it is given, null included. The getter returns the held list
 * itself, so changes made through it show up here.
 */
package com.prirator.mm.entity.hosdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 一家医院的参数列表；参数的 hospitalCode 由客户端补上
 */
public class HosParamInfo {
    private String hospitalCode = "";
    private List<HosParam> hospitalParamList = new ArrayList<HosParam>();

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public List<HosParam> getHospitalParamList() {
        return hospitalParamList;
    }

    public void setHospitalParamList(List<HosParam> hospitalParamList) {
        this.hospitalParamList = hospitalParamList;
    }
}
