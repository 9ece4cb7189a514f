/*
 * Takes JSON messages from the page through one method, dispatch. A message has the form {type,
 * data, callback:{name}}. The type picks a BaseCallBack class by name in
 * com.prirator.mm.js.CallBack, built by reflection, with DefaultJs as the fallback. The handler
 * gets the optional callback name, this bridge's context and WebView, and is then run with the
 * data object. The last handler stays in baseJs until removeCallBack clears it.
 */
package com.prirator.mm.js;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.CallBack.BaseCallBack;
import com.prirator.mm.js.CallBack.DefaultJs;

import org.json.JSONObject;

/**
 * 调用JS接受js发来的消息
 */
public class JkwyJsBridge extends BaseJs {
    @JSONField(serialize = false)//绝对不能序列化
    protected BaseCallBack baseJs;

    public JkwyJsBridge(Object ctx) {
        name = "jkwyJsBridge";
        sitCtx(ctx);
    }


    @Keep
    @JavascriptInterface
    public final synchronized void dispatch(String json) {
        Log.e(TAG, "dispatch: " + json, null);
        String type = null;
        JSONObject data = null;
        String cll = "";
        // Malformed JSON is only logged; type and data stay null, and callBack then looks up a
        // class named "null", fails, and DefaultJs is used.
        try {
            JSONObject o = new JSONObject(json);
            type = o.optString("type");
            data = o.optJSONObject("data");
            JSONObject cal = o.optJSONObject("callback");
            if (cal != null) {
                cll = cal.optString("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseJs = callBack(type);
        if (baseJs == null) {
            baseJs = new DefaultJs();
        }
        // An empty or missing callback name leaves the handler's own back name unchanged.
        if (!TextUtils.isEmpty(cll)) {
            baseJs.setBackName(cll);
        }
        baseJs.sitCtx(gitCtx());
        baseJs.sitWebView(webView);
        baseJs.fun(this,data);
    }
    //这里会使用反射来生产各种类来处理
    private BaseCallBack callBack(String type) {
        BaseCallBack js = null;
        try {
            // The class needs a public no-argument constructor; a missing class or one that is not
            // a BaseCallBack is caught and gives null.
            js = (BaseCallBack) Class.forName("com.prirator.mm.js.CallBack." + type).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return js;
    }

    public BaseCallBack getJsCall(){
        return baseJs;
    }

    public void removeCallBack(){
        baseJs = null;
    }

}
