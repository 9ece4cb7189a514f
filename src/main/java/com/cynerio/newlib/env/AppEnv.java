package com.cynerio.newlib.env;

import android.content.Context;

import com.cynerio.newlib.utils.UtilApp;
import com.prirator.mm.MmApplication;

/**
 * 运行环境
 */
public class AppEnv {

    public static Context getAppCtx() {
        return MmApplication.getInstance();
    }

    public static void show(String msg) {
        UtilApp.showToast(msg);
    }
}
