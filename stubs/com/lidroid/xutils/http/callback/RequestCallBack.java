// Stand-in for xUtils 2 (com.lidroid.xutils): callbacks of an HttpUtils request, all run on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /**
     * Runs before the request goes out.
     */
    public void onStart() {
    }

    /**
     * Progress hook. This stand-in never reports progress, so it is not called.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /**
     * Runs when HttpHandler.cancel() stops a request that has not finished yet.
     */
    public void onCancelled() {
    }

    /**
     * Runs for a 2xx response.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * Runs on a network error, a non-2xx response or a request that could not be built.
     */
    public abstract void onFailure(HttpException error, String msg);
}
