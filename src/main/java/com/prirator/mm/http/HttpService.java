/*
 * Wraps one xUtils HttpUtils client for GET and POST calls and keeps the handle of the most recent
 * request.
 */
package com.prirator.mm.http;

import android.content.Context;
import android.util.Log;

import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpService {
    private HttpHandler<String> mHttpHandler;
    private HttpUtils http = new HttpUtils();

    public HttpService(Context application) {
        // Up to 10 requests run at once. A cache expiry of 0 and a retry count of 0 mean each call
        // goes to the network once, and a socket read waits up to 30 seconds.
        http.configRequestThreadPoolSize(10);
        http.configCurrentHttpCacheExpiry(0);
        http.configRequestRetryCount(0);
        http.configResponseTextCharset("UTF-8");
        http.configSoTimeout(30 * 1000);
    }

    public void request(String url, RequestCallBack<String> callBack) {
        Log.d("aaa", "请求url:" + url);
        RequestParams params = new RequestParams("UTF-8");
        params.setContentType("application/x-www-form-urlencoded;charset=utf-8");
        // Each call overwrites mHttpHandler, so getmHttpHandler returns only the last request's
        // handle.
        mHttpHandler = http.send(HttpRequest.HttpMethod.GET, url, params, callBack);
    }

    public void requestPost(String url, RequestParams params, ImpHttpEvent.CallBack callBack) {
        mHttpHandler = http.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    public HttpHandler<String> getmHttpHandler() {
        return mHttpHandler;
    }
}
