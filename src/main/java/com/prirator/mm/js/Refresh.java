/*
 * Bridge exposed as "Refresh". Its refresh method lets the bundled net_error.html page retry the
 * failed load: on the UI thread it reloads the original URL if the network is back, and shows a
 * toast if it is still down.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.common.util.AppUtil;

/**
 * 刷新功能
 */
public class Refresh extends BaseJs {
    public Refresh(Object ctx) {
        name = "Refresh";
        sitCtx(ctx);
    }


    @Keep
    @JavascriptInterface
    public final void refresh() {
        Log.e(TAG, "refresh: ", null);
        // Without a resolvable Activity the call is ignored.
        if(gitActvity()!=null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if(AppUtil.isNetworkAvailable(gitActvity())){
                        // The reload happens only when the error page is showing; on any other
                        // page an online refresh does nothing. getOriginalUrl gives the URL that
                        // first started the load.
                        if(webView.getUrl()!=null&&webView.getUrl().equals("file:///android_asset/net_error.html")){
                            String url =  webView.getOriginalUrl();
                            Log.e(TAG, "refresh: "+url, null);
                            webView.loadUrl(url);
                        }
                    }else{
                        Toast.makeText(gitActvity(),"网络异常",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
