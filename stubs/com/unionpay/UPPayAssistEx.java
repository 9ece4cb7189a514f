// Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx): it never pays; every started payment reports "cancel" (unpaid) to the activity.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Written from its one caller (RegConfirmFragmentNew.startUPPay): startPay(...) == -1 means the
 * plugin is missing, and then installUPPayPlugin(...) is called. The outcome reaches the
 * activity's onActivityResult as the String extra "pay_result". Here it is always "cancel",
 * whatever the order, key, setting or date; only a test may change it, through
 * {@link #TEST_ONLY_nextPayResult}.
 */
public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx(stand-in)";

    /** Request code under which the outcome is delivered to the activity. */
    private static final int REQUEST_CODE = 10;

    /**
     * TEST ONLY. When a test sets this, the next started payment reports this value (for example
     * "success" or "fail") instead of "cancel"; it is cleared after that one payment. App code
     * must never set it.
     */
    public static volatile String TEST_ONLY_nextPayResult = null;

    /**
     * Starts no payment. Returns -1 when there is no activity to answer to, otherwise 0, and then
     * posts the outcome ("cancel", or the test-only value) to the activity's onActivityResult.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        String result = TEST_ONLY_nextPayResult;
        TEST_ONLY_nextPayResult = null;
        if (result == null) {
            result = "cancel";
        }
        Log.w(TAG, "no UnionPay payment is made for order " + orderInfo + "; reporting " + result);
        final Intent data = new Intent();
        data.putExtra("pay_result", result);
        final int resultCode = "cancel".equals(result) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, resultCode, data);
                } catch (Exception e) {
                    Log.e(TAG, "cannot deliver the pay result", e);
                }
            }
        });
        return 0;
    }

    /**
     * There is no plugin to install.
     */
    public static void installUPPayPlugin(Context context) {
        Log.w(TAG, "UnionPay plugin is not available");
    }
}
