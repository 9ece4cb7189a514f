/*
 * Robolectric tests for DateUtil's schedule texts, work-time codes and day differences.
 */
package com.prirator.mm.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void scheduleTextsNameTheWeekdayAndTheHalfDay() {
        assertEquals("2026-12-14 星期一 上午", DateUtil.getDateWithWeek("2026-12-14", "1"));
        // Code "1" reads as morning and "3" as afternoon. A value that is not a known code, such
        // as the night clinic text in the next line, is appended as it is.
        assertEquals("2026-12-13 星期天 下午", DateUtil.getDateWithWeek("2026-12-13", "3"));
        assertEquals("2026-12-14 星期一 夜诊", DateUtil.getDateWithWeek("2026-12-14", "夜诊"));
        assertEquals("12.14 星期一 上午", DateUtil.getDoctorSchedule("2026-12-14", "上午"));
    }

    @Test
    public void workTimeCodes() {
        assertEquals("上午", DateUtil.getRealSeeTime("1"));
        assertEquals("下午", DateUtil.getRealSeeTime("2"));
        assertEquals("全天", DateUtil.getRealSeeTime("全天"));
        // A code with no mapping gives an empty string, not null.
        assertEquals("", DateUtil.getRealSeeTime("9"));
    }

    @Test
    public void daysBetweenTwoDates() {
        assertEquals("30", DateUtil.getBetweenTime("2026-12-01", "2026-12-31"));
        // The difference is signed: a first date after the second gives a negative count. An empty
        // date gives a single space, not an error.
        assertEquals("-1", DateUtil.getBetweenTime("2026-12-02", "2026-12-01"));
        assertEquals(" ", DateUtil.getBetweenTime("", "2026-12-01"));
    }
}
