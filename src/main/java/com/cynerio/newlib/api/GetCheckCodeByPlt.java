/*
 * Request object for OkHttp: its three public fields become the JSON paramContent, and the class
 * name with its first letter lowercased, getCheckCodeByPlt, picks the endpoint.
 */
package com.cynerio.newlib.api;

import com.cynerio.newlib.http.OkHttp;

public class GetCheckCodeByPlt extends OkHttp {
    // 手机号
    public String phoneNumber;
    // 用户唯一id
    public String userId;
    public String businessType;

    public GetCheckCodeByPlt(String userId, String phoneNumber, String businessType) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.businessType = businessType;
    }
}
