/*
 * Generic envelope for a server reply, where rspData holds the typed payload and rspCode
 * classifies the outcome. isOk and isLogout are plain tests of the code, and keyString pulls one
 * field out of rspData whatever form it arrived in.
 */
package com.prirator.mm.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务端应答报文：{rspCode, rspMsg, rspData, oprTime}
 */
public class Response<T> {
    /**
     * Defaults to 0, which neither isOk nor isLogout accepts, so a reply without a code counts as
     * failed.
     */
    private int rspCode;
    private String rspMsg;
    private T rspData;
    private String oprTime;

    public int getRspCode() {
        return rspCode;
    }

    public void setRspCode(int rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public T getRspData() {
        return rspData;
    }

    public void setRspData(T rspData) {
        this.rspData = rspData;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public boolean isOk() {
        // Only code 1 counts as success; every other value, 9004 and 9005 included, is a failure.
        return rspCode == 1;
    }

    public boolean isLogout() {
        // 9004：登录失效或在别处登录，9005：下线
        return rspCode == 9004 || rspCode == 9005;
    }

    /**
     * rspData 中 key 对应的文本
     */
    public String keyString(String key) {
        if (rspData == null) {
            return null;
        }
        // Uses rspData directly when it is already a JSONObject, parses it when it is a String,
        // and otherwise serializes the bean and parses it back; the null check covers a parse that
        // yields no object.
        JSONObject object = rspData instanceof JSONObject ? (JSONObject) rspData
                : JSON.parseObject(rspData instanceof String ? (String) rspData : JSON.toJSONString(rspData));
        return object == null ? null : object.getString(key);
    }
}
