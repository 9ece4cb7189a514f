/*
 * Exposes one JavaScript method under the name bannerJsInterface: it stores the string from the
 * page in data and hands it to the context on the WebView's thread, but only if the context
 * implements JsCall.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prirator.mm.annotation.Keep;

/**
 *js跳转处理
 */
public class BannerJsInterface extends BaseJs {
    protected String data = "";
    public BannerJsInterface(Object ctx) {
        name = "bannerJsInterface";
        sitCtx(ctx);
    }


    @Keep
    @JavascriptInterface
    public final void bannerToAppFunc(String data) {
        Log.e(TAG, "bannerToAppFunc: " + data, null);
        this.data = data;
        bannerToAppFunc();
    }


    public void bannerToAppFunc() {
        if (gitCtx() instanceof JsCall) {
            // Bridge calls come in on a WebView background thread, so the callback is posted to
            // the UI thread; webView must have been set with sitWebView first.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((JsCall) gitCtx()).bannerToAppFunc(data);
                }
            });
        }
    }

    public interface JsCall {
        void bannerToAppFunc(String data);
    }

}
