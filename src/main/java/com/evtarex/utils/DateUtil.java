/*
 * Formats and parses the date strings the app shows and receives, using shared static
 * SimpleDateFormat fields for the patterns. formatToChineseMinute turns server "yyyy-MM-dd
 * HH:mm:ss" text into the Chinese minute form. daysFromToday passes both that text and
 * getCurrentChineseDate through parseChineseDateTime, so both sides are compared at minute
 * precision.
 */
package com.evtarex.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Locale.CHINA also fixes the day names that weekFormat prints to Chinese.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy-MM-dd EE", Locale.CHINA);
    /**
     * 日期格式
     */
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA);
    /**
     * 日期时分格式
     */
    public static SimpleDateFormat chineseDateMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    /**
     * 日期时格式
     */
    public static SimpleDateFormat chineseDateHourFormat = new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.CHINA);
    /**
     * 日期时分格式（中文）
     */
    public static SimpleDateFormat chineseHourMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA);
    /**
     * 日期时分秒格式（中文）
     */
    public static SimpleDateFormat chineseDateTimeColonFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
    /**
     * 日期时分秒格式（无分隔符）
     */
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    /**
     * 取得当前系统时间（yyyy年MM月dd日HH时mm分）
     *
     * @return 当前时间字符串
     */
    public static String getCurrentChineseDate() {
        // Fields are not zero-padded, so month 3, day 7 at 9:05 comes out as ...3月7日9时5分.
        // parseChineseDateTime still reads this, because SimpleDateFormat accepts unpadded numbers
        // when parsing.
        Calendar currentCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return currentCalendar.get(Calendar.YEAR) + "年" + (currentCalendar.get(Calendar.MONTH) + 1) + "月" + currentCalendar.get(Calendar.DATE)
                + "日" + currentCalendar.get(Calendar.HOUR_OF_DAY) + "时" + currentCalendar.get(Calendar.MINUTE) + "分";
    }

    /**
     * 解析一个日期字符串并将其转换为中文格式
     *
     * @param datestr 日期字符串
     * @return 转换后的日期字符串
     */
    public static String formatToChineseMinute(String datestr) {
        try {
            // Empty text, as judged by AppUtils.isTextNull, is returned unchanged; so is text that
            // fails to parse.
            if (AppUtils.isTextNull(datestr)) return datestr;
            Date date = dateTimeFormat.parse(datestr);
            return chineseHourMinuteFormat.format(date);
        } catch (Exception e) {
            LogUtil.logException(AppUtils.class, "transYear()", e);
            return datestr;
        }
    }

    /**
     * 给定时间比当前时间多的天数
     */
    public static String daysFromToday(String serviceTime) {
        try {
            // Seconds are dropped on both sides, since both go through the minute-level Chinese
            // pattern.
            Date cDate = DateUtil.parseChineseDateTime(DateUtil.formatToChineseMinute(serviceTime));
            Date date = DateUtil.parseChineseDateTime(DateUtil.getCurrentChineseDate());
            // Integer division truncates toward zero. A time 36 hours ahead gives "1", 36 hours
            // behind gives "-1", and anything under 24 hours either way gives "0".
            long days = (cDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
            return days + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including unparsable input, yields an empty string.
        return "";
    }

    /**
     * 获取日期的年份
     *
     * @param date 日期
     * @return 年份字符串
     */
    public static String formatYear(Date date) throws Exception {
        // Built on each call with the device's default locale, unlike the shared fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }

    public static String formatMonth(Date date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(date);
    }

    /**
     * 解析一个日期字符串并将其转换为Date类型
     *
     * @param datestr 等待转换的日期字符串
     * @return 转换后的日期
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseChineseDateTime(String datestr) throws Exception {
        DateFormat sdf = null;
        try {
            // Matches the output of formatToChineseMinute and getCurrentChineseDate.
            sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
            return sdf.parse(datestr);
        } catch (ParseException e) {
            LogUtil.logException(AppUtils.class, "ConverToDate()", e);
            return sdf.parse("");
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseYearMonth(String datestr) throws Exception {
        DateFormat sdf = null;
        try {
            // Reads year-month text; the missing day and time default to the 1st at midnight.
            sdf = new SimpleDateFormat("yyyy-MM");
            return sdf.parse(datestr);
        } catch (ParseException e) {
            LogUtil.logException(AppUtils.class, "ConverMonthToDate()", e);
            return sdf.parse("");
        }
    }
}
