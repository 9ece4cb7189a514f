/*
 * Robolectric tests for CheckUtil's ID number, gender, name, phone and masking rules, and for the
 * age in full years that IDCardUtil2 reads from an ID number. The checks that produce messages get
 * the application context.
 */
package com.prirator.mm.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    private static final String MAN_1990 = "320102199001011232";
    private static final String GIRL_2010 = "320102201006150020";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void idNumbersNeedADateAndTheirCheckDigit() {
        assertTrue(CheckUtil.checkIDCard(MAN_1990, context));
        assertTrue(CheckUtil.checkIDCard("11010519491231002x", context));
        // The number is identical to MAN_1990 except for its last character, so only the check
        // digit makes it fail.
        assertFalse(CheckUtil.checkIDCard("320102199001011233", context)); // wrong check digit
        // A lowercase x is accepted as a check character in the line above; here the check digit
        // fits but the date does not exist, so the date check alone rejects the number.
        assertFalse(CheckUtil.checkIDCard("320102199002301231", context)); // 30 February, right check digit
        assertFalse(CheckUtil.checkIDCard("32010219900101123", context)); // too short
        assertFalse(CheckUtil.checkIDCard("", context));
    }

    @Test
    public void genderComesFromTheSeventeenthDigitOfAValidNumber() {
        assertEquals(CheckUtil.MALE, CheckUtil.checkGender(MAN_1990));
        assertEquals(CheckUtil.FEMALE, CheckUtil.checkGender(GIRL_2010));
        // This number differs from GIRL_2010 only in its check digit, so it is invalid and gender
        // falls back to MALE, just as it does for null.
        assertEquals(CheckUtil.MALE, CheckUtil.checkGender("320102201006150021"));
        assertEquals(CheckUtil.MALE, CheckUtil.checkGender(null));
    }

    @Test
    public void ageIsInFullYearsFromTheBirthDate() {
        // The expected age is computed with Period, so it stays correct whenever the test runs and
        // counts only completed years.
        int expected = Period.between(LocalDate.of(2010, 6, 15), LocalDate.now()).getYears();
        assertEquals(expected, IDCardUtil2.getAgeByIdCard(GIRL_2010));
    }

    @Test
    public void namePhoneAndMaskingRules() {
        assertTrue(CheckUtil.checkChineseName("张三", context));
        assertFalse(CheckUtil.checkChineseName("张", context));
        assertFalse(CheckUtil.checkChineseName("Zhang", context));
        assertTrue(CheckUtil.checkMobileNum("13812345678", context));
        assertFalse(CheckUtil.checkMobileNum("1381234567", context));
        // With the flag set, the middle four of the eleven digits are replaced by asterisks; with
        // it clear, the number comes back unchanged.
        assertEquals("138****5678", CheckUtil.checkPersonalInfo("13812345678", true));
        assertEquals("13812345678", CheckUtil.checkPersonalInfo("13812345678", false));
    }
}
