/*
 * Decides whether a string is a well-formed ID number: verify trims and upper-cases it, sends
 * 18-character input to verify18 and 15-character input to verify15, and rejects every other
 * length. Both paths share the digit, province-prefix and calendar-date checks. Only the
 * 18-character path also compares the final character against a weighted sum of the first 17
 * digits.
 */
package com.prirator.mm.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 * <p>
 * 18位：前17位为数字，地区码的省级代码有效，出生日期有效且不晚于今天，校验码按 ISO 7064 MOD 11-2 计算
 * （最后一位 x 大小写均可）。15位（旧号码）：全部为数字，地区码有效，出生日期 19yyMMdd 有效。
 */
public class IDCardUtil {

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和除以11的余数对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /** 省级行政区代码 */
    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32",
            "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61",
            "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 校验身份证号码
     *
     * @return 号码有效时为true；null 或空为false
     */
    public static boolean verify(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing with Locale.US turns a trailing lowercase x into X, which matches
        // CHECK_CODES whatever the device locale is.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 18) {
            return verify18(id);
        }
        if (id.length() == 15) {
            return verify15(id);
        }
        return false;
    }

    private static boolean verify18(String id) {
        String body = id.substring(0, 17);
        if (!isDigits(body) || !isValidProvince(body)) {
            return false;
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        if (!isValidDate(body.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: if the weighted sum is 189, then 189 % 11 = 2, so the last character must be
        // CHECK_CODES.charAt(2), which is X.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean verify15(String id) {
        if (!isDigits(id) || !isValidProvince(id)) {
            return false;
        }
        // Old numbers carry a two-digit year at characters 7 to 12, so 19 is prefixed to build a
        // full yyyyMMdd.
        return isValidDate("19" + id.substring(6, 12));
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidProvince(String id) {
        String code = id.substring(0, 2);
        for (String p : PROVINCE_CODES) {
            if (p.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd 是真实存在的日期，且不晚于今天
     */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date after the current moment fails.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
