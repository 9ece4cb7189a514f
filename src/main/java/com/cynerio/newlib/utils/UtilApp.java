package com.cynerio.newlib.utils;

import android.widget.Toast;

import com.prirator.mm.MmApplication;

public class UtilApp {

    public static void showToast(String msg) {
        MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(MmApplication.getInstance().getString(resId));
    }
}
