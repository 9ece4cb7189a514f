/*
 * Abstract callback for decoded server requests: subclasses implement onSuccess and onFailure,
 * while the class holds the server time and raw response text that callers can attach.
 */
package com.prirator.mm.http;

import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;

/**
 * 接口返回基类
 */
public abstract class OnBaseResponseListener {
    //服务器时间
    private String oprTime = "";
    //返回的原始数据
    private String rspContent = "";

    /**
     * 获取服务器时间
     */
    public String getOprTime() {
        return oprTime;
    }

    /**
     * 设置服务器返回时间
     */
    public void setOprTime(String oprTime) {
        // Null and empty both end up as "", so this setter never stores null.
        if (oprTime == null || "".equalsIgnoreCase(oprTime)) {
            oprTime = "";
        }
        this.oprTime = oprTime;
    }

    /**
     * 获取返回的原始数据
     */
    public String getRspContent() {
        return rspContent;
    }

    /**
     * 设置返回的原始数据
     */
    public void setRspContent(String rspContent) {
        // Unlike oprTime, there is no null check here, so null may be stored.
        this.rspContent = rspContent;
    }

    /**
     * 接口返回成功
     */
    public abstract void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg);

    /**
     * 接口返回失败
     */
    public abstract void onFailure(HttpException error, String msg);

}
