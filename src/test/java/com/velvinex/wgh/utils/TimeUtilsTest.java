/*
 * Tests TimeUtils: relative times, reformatting loose date strings to zero-padded ones, and age
 * and month counts from a birth date. The first test checks that millis and a formatted string
 * three hours old give the same relative text, that null reformats to "" and that a non-date
 * string comes back unchanged. The second builds birth dates relative to today from a table.
 */
package com.velvinex.wgh.utils;

import static org.junit.Assert.*;

import com.velvinex.wgh.AppTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtilsTest extends AppTestBase {

    @Test
    public void friendlyTimeAndReformat() {
        // Three hours before now, given both as millis and as a "yyyy-M-d H:m:s" string, must read
        // "3 hours ago".
        long ago = System.currentTimeMillis() - 3 * 3600_000L;
        assertEquals("3 hours ago", TimeUtils.getShowTime(ago));
        assertEquals("3 hours ago", TimeUtils.getShowTime(new SimpleDateFormat("yyyy-M-d H:m:s").format(new Date(ago)), null));
        assertEquals("2024-03-05 07:08:09", TimeUtils.convert2LocalUTCTime("2024-3-5 7:8:9"));
        assertEquals("2024-03-05", TimeUtils.convert2LocalUTCTime("2024-3-5", "yyyy-MM-dd"));
        assertEquals("", TimeUtils.convert2LocalUTCTime(null));
        // A string that is not a date is returned as it is.
        assertEquals("昨天", TimeUtils.getShowTime("昨天", null));
    }

    /** {years, months, days} before today, then the age and months it gives (-1: refused). */
    @Test
    public void ageAndMonthsAcrossTheBirthday() {
        // Each row is years, months and days before today, then the expected age and months. In
        // {20, 0, -1, 19, 11} the birthday falls tomorrow, giving 19 years and 11 months. In {0,
        // 0, -1, ...} the date is tomorrow and must be refused.
        int[][] cases = {{20, 3, 1, 20, 3}, {20, 3, -1, 20, 2}, {20, 0, 0, 20, 0}, {20, 0, -1, 19, 11}, {0, 0, 0, 0, 0}, {0, 0, -1, -1, -1}};
        for (int[] c : cases) {
            Calendar birth = Calendar.getInstance();
            birth.add(Calendar.YEAR, -c[0]);
            birth.add(Calendar.MONTH, -c[1]);
            birth.add(Calendar.DAY_OF_MONTH, -c[2]);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(birth.getTime());
            if (c[3] < 0) {
                assertThrows(IllegalArgumentException.class, () -> TimeUtils.getAge(date));
                assertThrows(IllegalArgumentException.class, () -> TimeUtils.getMonth(date));
                continue;
            }
            // The date string is the assertion message, so a failure names its case.
            assertEquals(date, c[3], TimeUtils.getAge(date));
            assertEquals(date, c[4], TimeUtils.getMonth(date));
        }
    }
}
