/*
 * Request carrying only userId; through BaseHttp, a logout reply broadcasts the app logout action.
 */
package com.cynerio.newlib.api;

import com.cynerio.newlib.http.BaseHttp;

public class GetDZJkkPltUserInfo extends BaseHttp {

    public String userId;

    public GetDZJkkPltUserInfo(String userId) {
        this.userId = userId;
    }
}
