/*
 * Sends the callback before calling finish, so the reply is queued before the screen closes; the
 * reply carries no data fields.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

@Keep
public class close extends  BaseCallBack{
    @Override
    public void fun(JkwyJsBridge js, JSONObject param) {
        js.removeCallBack();
        doJSCallBack();
        finish();
    }
}
