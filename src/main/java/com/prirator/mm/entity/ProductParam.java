/*
 * Holds one product parameter whose paramValue text may carry JSON, and turns it on demand into a
 * typed object or a typed list with fastjson. Both readers parse paramValue afresh on every call
 * and cache nothing, so a value changed through setParamValue shows on the very next read.
 */
package com.prirator.mm.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品参数（getProductParam）。paramValue 是字符串，可能是一段 JSON
 */
public class ProductParam {
    /**
     * Starts as "" so both parse helpers take their empty branch until a value is set;
     * setParamValue(null) also counts as empty there.
     */
    private String paramValue = "";

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * 把 paramValue 当作 JSON 对象解析成 clazz；paramValue 为空或解析失败时返回 null
     */
    public <T> T getParamValue(Class<T> clazz) {
        if (TextUtils.isEmpty(paramValue)) {
            return null;
        }
        try {
            return JSON.parseObject(paramValue, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 paramValue 当作 JSON 数组解析成 clazz 的列表；从不返回 null，解析失败时为空列表
     */
    public <T> List<T> getParamValueList(Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(paramValue)) {
            try {
                // The null check on return covers both a caught parse exception and parseArray
                // itself yielding no list.
                list = JSON.parseArray(paramValue, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 挂号页的保险产品（产品参数 "baoxian_registerpage" 的值）
     */
    public static class BaoXian {
        /** 标题 */
        public String title = "";
        /** 副标题 */
        public String subtitle = "";
        /** 详情页地址 */
        public String url = "";
        /** 保险产品ID */
        public String ciId = "";
        /** 保险产品名称 */
        public String ciName = "";
    }
}
