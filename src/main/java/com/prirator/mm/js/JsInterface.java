/*
 * Bridge exposed as "JsInterface". dispatch, dispatcher, payReq and startAppfunc each store the
 * page's string in a field of the same name, then post it to the context on the UI thread if the
 * context implements JsCall. updateVersion works the other way: it calls the page's getVersionCode
 * function with the app's version name.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.common.util.AppUtil;

/**
 * 调用JS接受js发来的消息
 */
public class JsInterface extends BaseJs {
    protected String dispatcher = "";
    protected String payReq = "";
    protected String startAppfunc = "";

    public JsInterface(Object ctx) {
        name = "JsInterface";
        sitCtx(ctx);
    }


    @Keep
    @JavascriptInterface
    public final void dispatch(String value) {
        // An alias, so the page can call either dispatch or dispatcher with the same effect.
        dispatcher(value);
    }

    @Keep
    @JavascriptInterface
    public final void dispatcher(String dispatcher) {
        Log.e(TAG, "dispatcher: " + dispatcher, null);
        this.dispatcher = dispatcher;
        dispatcher();
    }

    @Keep
    @JavascriptInterface
    public final void updateVersion() {
        Log.e(TAG, "updateVersion: ", null);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Runs the page function by loading a javascript: URL; for version name 2.1 the
                // URL is javascript:getVersionCode('2.1').
                String url = "javascript:getVersionCode('" + AppUtil.getAppVersionName(gitActvity()) + "')";
                webView.loadUrl(url);
            }
        });
    }

    @Keep
    @JavascriptInterface
    public final void payReq(String payReq) {
        Log.e(TAG, "payReq: " + payReq, null);
        this.payReq = payReq;
        payReq();
    }

    @JavascriptInterface
    @Keep
    public void startAppfunc(String startAppfunc) {
        Log.e(TAG, "startAppfunc: " + startAppfunc, null);
        this.startAppfunc = startAppfunc;
        startAppfunc();
    }


    public void dispatcher() {
        // If the context does not implement JsCall, the value is still stored in the field but no
        // one is notified.
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).dispatcher(dispatcher);
                }
            });
        }
    }

    public void payReq() {
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).payReq(payReq);
                }
            });
        }
    }
    public void startAppfunc() {
        if (gitCtx() instanceof JsCall) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).startAppfunc(startAppfunc);
                }
            });
        }
    }

    public interface JsCall {
        void dispatcher(String dispatcher);

        void payReq(String payReq);
        void startAppfunc(String startAppfunc);
    }

}
