/*
 * Base for bridge commands that answer the page: a subclass's fun does the work, then doJSCallBack
 * builds a callback script from backName and the object's own serialized fields, and runs it
 * through webView.post and loadJs.
 */
package com.prirator.mm.js.CallBack;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.BaseJs;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

/**
 * js调用回调
 * js调用类型由类名确定
 * 参数为json格式
 * 回调报文：{"data":当前对象,"errCode":"1","errMsg":""}
 */


@Keep
public abstract class BaseCallBack extends BaseJs {
    private String backName = "";
    public void setBackName(String backName) {
        this.backName = backName;
    }
    public void doJSCallBack(){
        webView.post(new Runnable() {
            @Override
            public void run() {
                String js= toJSStr();
                Log.e("js","doJSCallBack: "+backName);
                if(js!=null){
                    webView.loadJs(js);
                }
            }
        });
    }
    public abstract void fun(JkwyJsBridge js, JSONObject param);
    public String toJSStr(){
        // With no callback name there is nothing to call, so doJSCallBack sends no script.
        if(TextUtils.isEmpty(backName)){
            return null;
        }
        // fastjson turns the subclass's public fields into data; with backName cb1 the script
        // calls window.jkwyJsCallback.cb1 with that data and an outer errCode of "1".
        return "javascript:window.jkwyJsCallback."+backName+"({\"data\":"+ JSON.toJSONString(this)+",\"errCode\":\"1\",\"errMsg\":\"\"})";
    }
}
