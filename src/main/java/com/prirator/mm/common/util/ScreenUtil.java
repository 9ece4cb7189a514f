/*
 * Overrides screen brightness for a single activity's window by writing screenBrightness into its
 * layout params and reapplying them.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

    public static void setActivityBrightness(float value, Activity context) {
        Window mWindow = context.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.screenBrightness = value;
        mWindow.setAttributes(mParams);
    }
}
