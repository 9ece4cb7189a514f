/*
 * Forwards the flag unchanged to UtilAlipay.setTestPaid; the private constructor leaves only the
 * static call.
 */
package com.torlevio.ali.pay;

/** Lets the payment tests make the payment stand-in answer paid (it answers unpaid otherwise). */
public final class TestPay {

    private TestPay() {
    }

    public static void paid(boolean paid) {
        UtilAlipay.setTestPaid(paid);
    }
}
