package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

/**
 * 获取互联网医院访问Token
 */
public class GetInternetToken extends BaseHttp {

}
