package com.cynerio.newlib.config;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;

/**
 * 接口公共参数
 */
public class AppConfig {

    /**
     * 是否运行在 Android 上
     */
    public static boolean isAndroid() {
        try {
            Class.forName("android.os.Looper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getProductId() {
        return com.prirator.mm.config.AppConfig.getProductId();
    }

    public static String getPltID() {
        return "02";
    }

    public static String getVersion() {
        return AppUtil.getAppVersionName(MmApplication.getInstance());
    }

    public static String getSVersion() {
        return com.prirator.mm.config.AppConfig.getSVersion();
    }
}
