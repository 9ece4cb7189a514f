// Stand-in for xUtils 2 (com.lidroid.xutils): holds the request method enum passed to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * xUtils also offers PUT, DELETE, HEAD and other methods.
     */
    public enum HttpMethod {
        GET, POST
    }
}
