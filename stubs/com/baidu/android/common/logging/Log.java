// Stand-in for the Baidu common logging helper (com.baidu.android.common.logging.Log): forwards to android.util.Log.
package com.baidu.android.common.logging;

public class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
