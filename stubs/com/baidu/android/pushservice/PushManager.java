// Stand-in for Baidu Push SDK (com.baidu.android.pushservice.PushManager): there is no push service; start and stop are no-ops, so no receiver is ever bound.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
