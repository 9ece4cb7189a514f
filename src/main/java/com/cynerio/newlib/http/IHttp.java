package com.cynerio.newlib.http;

/**
 * 用于请求时参数转url
 */
public interface IHttp {
    //统一接口的请求方式
    String paramMethod();

    //参数编码
    String encode(String url);

    //url
    String toUrl();
}
