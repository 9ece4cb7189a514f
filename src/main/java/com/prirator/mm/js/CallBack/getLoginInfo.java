/*
 * Returns the logged-in user's details to the page. fun either replies at once or opens the login
 * screen, and the overridden doJSCallBack copies the user's fields from the bridge into the public
 * fields just before serialization.
 */
package com.prirator.mm.js.CallBack;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.annotation.Keep;
import com.prirator.mm.entity.User;
import com.prirator.mm.js.JkwyJsBridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 获取用户信息接口
 * 已登录则直接回调，未登录先跳转登录页面，再回调
 */
@Keep
public class getLoginInfo extends BaseCallBack {

    public getLoginInfo() {

    }

    /**
     * Kept out of the callback JSON; it is null until fun has run.
     */
    @JSONField(serialize = false)
    private JkwyJsBridge js;

    public String pltUserId = "";
    public String sid = "";//会话ID
    public String idnum = "";//身份证号
    public String phone = "";
    public String name = "";

    @Override
    public void fun(JkwyJsBridge js, JSONObject param) {
        this.js = js;
        if (js.izLogin()) {
            js.removeCallBack();
            doJSCallBack();
        } else {
            // No reply is sent on this path; one goes out only if doJSCallBack is called later.
            js.tunToLogin();
        }
    }

    @Override
    public void doJSCallBack() {
        // If fun never ran, the fields keep their empty defaults and are sent unchanged.
        if (js != null) {
            js.removeCallBack();
            User u = js.gitUser();
            pltUserId = u.getPltUserId();
            sid = u.getSessionId();
            idnum = u.getIdNo();
            phone = u.getPhoneNumber();
            try {
                // If UTF-8 is not supported, the name is used unchanged.
                name = new String(u.getName().getBytes(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                name = u.getName();
            }
        }
        super.doJSCallBack();
    }
}
