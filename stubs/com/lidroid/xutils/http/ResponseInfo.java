// Stand-in for xUtils 2 (com.lidroid.xutils): the successful result given to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Only result is kept; xUtils' ResponseInfo also carries statusCode and the response headers.
 */
public class ResponseInfo<T> {

    /**
     * The response body decoded as text with HttpUtils' response charset.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
