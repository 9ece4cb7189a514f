/*
 * Fallback reply telling the page to upgrade; its public errCode "0" and errMsg end up inside the
 * callback's data object, while the outer errCode stays "1".
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

@Keep
public class DefaultJs extends BaseCallBack {
    public String errCode = "0";
    public String errMsg = "请升级到最新版app使用";

    @Override
    public void fun(JkwyJsBridge js, JSONObject param) {
        js.removeCallBack();
        doJSCallBack();
    }
}
