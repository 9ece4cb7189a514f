/*
 * Logs out through the bridge first, so the inherited login check in getLoginInfo.fun runs against
 * the logged-out state.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

/**
 * 重新登录：先登出，再按获取用户信息的流程处理
 */
@Keep
public class login extends getLoginInfo {

    public login() {
        super();
    }

    @Override
    public void fun(JkwyJsBridge js, JSONObject param) {
        js.logOut();
        super.fun(js, param);
    }
}
