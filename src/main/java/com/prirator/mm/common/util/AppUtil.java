/*
 * Static helpers with no shared state: dp conversion, network and package checks, status-bar and
 * keyboard handling, a window screenshot and a raw-resource text reader. Most take the Context or
 * Activity from the caller, and only getJsonResult goes through the MmApplication instance.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.prirator.mm.MmApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用常用工具
 */
public class AppUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return str == null || str.trim().length() == 0;
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 12dp at density 1.5 gives 18.5, which is cast to 18, and 45dp at density 2.75 gives
        // 124.25, which becomes 124.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as no connection.
        return info != null && info.isConnected();
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // setStatusBarColor exists from API 21, so older systems keep their bar unchanged. The
        // flag lets the window draw the bar's background itself.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens if no view has focus, because the window token comes from the focused
        // view.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getWindowWidthPix(Context context) {
        return getScreenDispaly(context)[0];
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, a blank PackageInfo carrying only the name is returned.
            // Its versionName is null, which getAppVersionName turns into "".
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    public static String getAppVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    /**
     * 是否为正整数
     */
    public static boolean isPositiveInteger(String str) {
        // Leading zeros fail, so "10" matches while "0" and "010" do not. There is no length
        // limit, so a match can still overflow int.
        return str != null && str.matches("[1-9][0-9]*");
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * 当前窗口的截图
     */
    public static Bitmap screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero size, which
        // happens for example before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 读取 raw 资源中的文本
     */
    public static String getJsonResult(int rawRes) {
        InputStream in = MmApplication.getInstance().getResources().openRawResource(rawRes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            // Reading stops at a return of 0 or -1, and the bytes are decoded as UTF-8 only once
            // the whole stream has been read. An IOException yields "".
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
