/*
 * Formats a Double with no grouping and at most two fraction digits, dropping trailing zeros; for
 * example, 3.456 gives "3.46" and 12.50 gives "12.5".
 */
package com.prirator.mm.common.util;

import java.text.DecimalFormat;

/**
 * 计步器定制工具类
 * 
 */
public class PedometerCountUtil {

    /**
     * 格式化数字
     * 
     * @param doubles
     * @return
     */
    public static String formatDouble(Double doubles) {
        DecimalFormat decimalFormat = new DecimalFormat("####.##");
        String p = decimalFormat.format(doubles);
        String pf;
        if (p.equals("0")) {
            pf = "0";
        } else {
            pf = p;
        }
        return pf;
    }
}
