/*
 * Computes whole years of age from the birth date held in an ID number, measured against the
 * device's current date. It checks the number only for its length and for the date parts being
 * numbers.
 */
package com.prirator.mm.common.util;

import java.util.Calendar;

/**
 * 根据身份证号码取信息
 */
public class IDCardUtil2 {

    /**
     * 按身份证上的出生日期计算到今天的周岁。
     * 18位号码取第7–14位 yyyyMMdd，15位号码取第7–12位 yyMMdd（按19yy年）。
     * 号码为空、长度不对或日期不是数字时返回0。
     */
    public static int getAgeByIdCard(String idCard) {
        if (idCard == null) {
            return 0;
        }
        String id = idCard.trim();
        String birth;
        if (id.length() == 18) {
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            birth = "19" + id.substring(6, 12);
        } else {
            return 0;
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(4, 6));
            day = Integer.parseInt(birth.substring(6, 8));
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // Example: birth month 6, day 15, checked on month 6, day 14, gives the year difference
        // minus one; checked on day 15, it gives the full difference.
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH is zero-based, hence the +1 to compare with the 1–12 month taken from the
        // number.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // One year less until this year's birthday is reached.
        if (nowMonth < month || (nowMonth == month && nowDay < day)) {
            age--;
        }
        // A birth year later than the current year gives a negative value, which is reported as 0.
        return age < 0 ? 0 : age;
    }
}
