// Stand-in for xUtils 2 (com.lidroid.xutils): sends requests through okhttp3 with callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    /** Every HttpUtils derives its client from this one, so all share one connection pool and dispatcher. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /**
     * Unless configSoTimeout is called, okhttp's own 10-second defaults apply rather than the
     * 15-second timeout that xUtils sets by default.
     */
    private final OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
    /** Built on the next send after a config change. */
    private OkHttpClient client;
    private Charset responseCharset = Charset.forName("UTF-8");

    /**
     * Most requests running at once, in total and per host. The dispatcher is shared, so this
     * applies to every HttpUtils.
     */
    public HttpUtils configRequestThreadPoolSize(int size) {
        BASE_CLIENT.dispatcher().setMaxRequests(size);
        BASE_CLIENT.dispatcher().setMaxRequestsPerHost(size);
        return this;
    }

    /**
     * Accepted for compatibility. This stand-in keeps no response cache, so every value acts like 0.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * 0 turns off okhttp's silent retry on connection failure; any other count leaves it on.
     */
    public HttpUtils configRequestRetryCount(int count) {
        builder.retryOnConnectionFailure(count > 0);
        client = null;
        return this;
    }

    /**
     * Charset used to decode response bodies into ResponseInfo.result (UTF-8 unless set).
     */
    public HttpUtils configResponseTextCharset(String charsetName) {
        responseCharset = Charset.forName(charsetName);
        return this;
    }

    /**
     * Read and write timeout in milliseconds.
     */
    public HttpUtils configSoTimeout(int timeout) {
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /**
     * Starts the request at once on okhttp's dispatcher. GET adds params' form fields to the URL
     * query; POST sends params' body entity, else multipart when it has stream parts, else its
     * form fields. Callbacks run on the main thread.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        if (client == null) {
            client = builder.build();
        }
        return new HttpHandler<T>(client, method, url, params, callBack, responseCharset);
    }
}
