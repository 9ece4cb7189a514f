/*
 * Offers a static pay call that contacts no payment service. It picks a fixed result from the test
 * flag at call time and posts it to the main looper, so the callback always runs later on the main
 * thread, even when pay is itself called there.
 */
package com.torlevio.ali.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付宝支付入口。
 * No payment SDK is bundled, so no money can be taken: every call reports "6001" (user cancelled)
 * and isOk() is false. Only a test may switch the answer to paid, through setTestPaid.
 */
public class UtilAlipay {

    public interface PayCallback {
        void CallBack(PayResult payResult);
    }

    /**
     * For tests only: when true, pay reports "9000" (paid). Nothing in the app sets it.
     */
    private static boolean testPaid = false;

    private UtilAlipay() {
    }

    /**
     * FOR TESTS ONLY. Makes pay report a paid result ("9000") until set back to false.
     * Must never be called from app code.
     */
    static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * signStr is the signed order string from preparePay. The callback runs on the main thread.
     */
    public static void pay(final Activity activity, final String signStr, final PayCallback callback) {
        // The result is fixed before posting, so changing the flag after the call does not change
        // what the callback receives.
        final PayResult result;
        if (testPaid) {
            result = new PayResult("9000", "", "test");
        } else {
            result = new PayResult("6001", "", "用户中途取消");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.CallBack(result);
                }
            }
        });
    }
}
