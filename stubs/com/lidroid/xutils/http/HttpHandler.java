// Stand-in for xUtils 2 (com.lidroid.xutils): one running HttpUtils request over okhttp3; cancel() stops it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every GET goes to the network here, whereas xUtils' HttpHandler can answer a GET from HttpUtils'
 * in-memory text cache without sending it.
 */
public class HttpHandler<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final RequestCallBack<T> callBack;
    private final Charset responseCharset;
    /** Set by the first of success, failure or cancel; later outcomes are dropped. */
    private final AtomicBoolean finished = new AtomicBoolean();
    private Call call;

    /**
     * Builds the request and enqueues it on the client's dispatcher. onStart and then exactly one
     * of onSuccess, onFailure or onCancelled are posted to the main thread. The body is decoded
     * as text with responseCharset and handed over as ResponseInfo.result.
     */
    public HttpHandler(OkHttpClient client, HttpRequest.HttpMethod method, String url,
                       RequestParams params, RequestCallBack<T> callBack, Charset responseCharset) {
        this.callBack = callBack;
        this.responseCharset = responseCharset;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String msg = response.code() + " " + response.message();
                        // The HTTP status reaches the caller only inside msg, such as "404 Not
                        // Found"; xUtils creates this exception with the code, which
                        // getExceptionCode() returns.
                        deliver(null, new HttpException(msg), msg);
                        return;
                    }
                    deliver(new String(response.body().bytes(), HttpHandler.this.responseCharset),
                            null, null);
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Stops the request. If it has not finished yet, onCancelled is posted and no other outcome
     * is delivered.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        if (finished.compareAndSet(false, true) && callBack != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
    }

    private void fail(Exception e) {
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        deliver(null, new HttpException(msg, e), msg);
    }

    private void deliver(final String text, final HttpException error, final String msg) {
        MAIN.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (!finished.compareAndSet(false, true) || callBack == null) {
                    return;
                }
                if (error == null) {
                    callBack.onSuccess(new ResponseInfo<T>((T) text));
                } else {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url,
                                        RequestParams params) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Bad URL: " + url);
        }
        if (method == HttpRequest.HttpMethod.GET) {
            if (params != null && !params.fields.isEmpty()) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (String[] field : params.fields) {
                    urlBuilder.addQueryParameter(field[0], field[1]);
                }
                httpUrl = urlBuilder.build();
            }
            return new Request.Builder().url(httpUrl).get().build();
        }
        return new Request.Builder().url(httpUrl).post(buildBody(params)).build();
    }

    private static RequestBody buildBody(RequestParams params) throws IOException {
        if (params == null) {
            return RequestBody.create(null, new byte[0]);
        }
        if (params.bodyEntity != null) {
            String type = params.contentType;
            if (type == null && params.bodyEntity.getContentType() != null) {
                type = params.bodyEntity.getContentType().getValue();
            }
            return RequestBody.create(type == null ? null : MediaType.parse(type),
                    readAll(params.bodyEntity.getContent()));
        }
        if (!params.streams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] field : params.fields) {
                multipart.addFormDataPart(field[0], field[1]);
            }
            for (RequestParams.StreamPart part : params.streams) {
                multipart.addFormDataPart(part.name, part.name,
                        RequestBody.create(OCTET_STREAM, readAll(part.stream)));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder(Charset.forName(params.charset));
        for (String[] field : params.fields) {
            form.add(field[0], field[1]);
        }
        return form.build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
