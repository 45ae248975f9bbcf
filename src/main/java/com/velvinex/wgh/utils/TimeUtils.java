/*
 * Formats and converts date strings. It can turn a millisecond timestamp or a date string into a
 * relative "time ago" phrase with PrettyTime, re-render a date string in the device's default time
 * zone, and compute an age in whole years or in months from a yyyy-MM-dd birth date. Methods that
 * parse create their own SimpleDateFormat on each call, so calls share no parser state. The
 * default pattern below applies wherever a caller gives no pattern.
 */
package com.velvinex.wgh.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 时间工具类
 *
 */
public class TimeUtils {

    private static SimpleDateFormat sdFormat = null;
    /**
     * Default layout used by the one-argument convert2LocalUTCTime and by getShowTime when its
     * pattern is null.
     */
    private static String pattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取相对当前的友好显示时间
     */
    public static String getShowTime(long date) {
        PrettyTime pTime = new PrettyTime();
        return pTime.format(new Date(date));
    }

    /**
     * 获取相对当前的友好显示时间
     */
    public static String getShowTime(String date, String pattern) {
        // A null pattern falls back to the class default; any other value is used as given.
        pattern = (pattern == null ? TimeUtils.pattern : pattern);

        SimpleDateFormat df = new SimpleDateFormat(pattern);
        PrettyTime pTime = new PrettyTime();
        try {
            // The input is first re-rendered by convert2LocalUTCTime with the same pattern, then
            // parsed again and phrased relative to now. An empty input comes back as "", which
            // fails to parse, so the original text is returned.
            date = pTime.format(df.parse(convert2LocalUTCTime(date, pattern)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, date was never reassigned and still holds the caller's original
        // string.
        return date;
    }

    /**
     * 按默认格式解析时间并以默认时区重新格式化
     */
    public static String convert2LocalUTCTime(String gpsUTCTime) {
        return convert2LocalUTCTime(gpsUTCTime, TimeUtils.pattern);
    }

    /**
     * 按给定格式解析时间并以默认时区重新格式化
     */
    @SuppressLint("SimpleDateFormat")
    public static String convert2LocalUTCTime(String gpsUTCTime, String dformat) {
        String localTime = null;
        try {
            // Null or empty input skips parsing and yields "".
            if (gpsUTCTime != null && !gpsUTCTime.equals("")) {
                // 转换成通用的时间格式
                SimpleDateFormat format = new SimpleDateFormat(dformat);
                Date gpsUTCDate = null;
                try {
                    gpsUTCDate = format.parse(gpsUTCTime);
                } catch (ParseException e) {
                    // Text that does not fit the format is handed back unchanged.
                    e.printStackTrace();
                    return gpsUTCTime;
                }
                format.setTimeZone(TimeZone.getDefault());
                localTime = format.format(gpsUTCDate);
            } else {
                localTime = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localTime;
    }

    /**
     * 工具方法--根据出生时间计算年龄
     */
    public static int getAge(String birthTimeString) {
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // yet come. For example, a year gap of 24 with today at month 3 day 10 and a birth date of
        // month 3 day 15 gives 23. Text that fails to parse returns 0.
        int age = 0;
        String datePatter = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(datePatter);
        try {
            Date birthDay = sdf.parse(birthTimeString);
            Calendar cal = Calendar.getInstance();
            if (cal.getTime().before(birthDay)) {
                // Only ParseException is caught, so a birth date later than now reaches the caller
                // as this exception.
                throw new IllegalArgumentException("出生时间大于当前时间!");
            }

            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            age = yearNow - yearBirth;
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return age;
    }

    /**
     * 工具方法--根据出生时间计算年龄（月）
     */
    public static int getMonth(String birthTimeString) {

        // Counts whole months since the most recent monthly anniversary of the birth month and
        // ignores years, giving 0 to 11. For example, birth month 10 day 20 and today month 3 day
        // 5 go to the else branch: 12 - 7 = 5, then the earlier day makes it 4.
        int ageMonth = 0;
        String datePatter = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(datePatter);
        try {
            Date birthDay = sdf.parse(birthTimeString);
            Calendar cal = Calendar.getInstance();
            if (cal.getTime().before(birthDay)) {
                throw new IllegalArgumentException("出生时间大于当前时间!");
            }

            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

            cal.setTime(birthDay);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            if (monthBirth < monthNow || monthBirth == monthNow && dayOfMonthBirth <= dayOfMonthNow) {
                ageMonth = monthNow - monthBirth;
                if (dayOfMonthNow < dayOfMonthBirth) {
                    ageMonth--;
                }
            } else {
                int month = monthBirth - monthNow;
                // Birth month is later in the year, or the same month with a later day. The count
                // wraps through the year end; the same month with a later day gives 12 - 0 - 1 =
                // 11.
                ageMonth = 12 - month;
                if (dayOfMonthNow < dayOfMonthBirth) {
                    ageMonth--;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ageMonth;
    }
}
