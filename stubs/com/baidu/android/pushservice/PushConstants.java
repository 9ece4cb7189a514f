// Stand-in for Baidu Push SDK (com.baidu.android.pushservice.PushConstants): the login-type constant passed to PushManager.startWork.
package com.baidu.android.pushservice;

public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
