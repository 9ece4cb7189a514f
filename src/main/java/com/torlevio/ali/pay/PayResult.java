/*
 * Immutable holder for one payment outcome that only this package can create. isOk compares the
 * status with the string "9000", so a null status reads as not paid.
 */
package com.torlevio.ali.pay;

/**
 * 支付宝支付结果。resultStatus "9000" 为支付成功，"6001" 为用户取消。
 */
public class PayResult {

    private final String resultStatus;
    private final String result;
    private final String memo;

    PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 支付成功
     */
    public boolean isOk() {
        return "9000".equals(resultStatus);
    }

    @Override
    public String toString() {
        // Prints all three values, with null shown as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
