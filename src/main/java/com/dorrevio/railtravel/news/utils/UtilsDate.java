/*
 * Parses server date text against a fixed list of patterns, then reformats it or reads its
 * weekday; text that cannot be parsed is passed through unchanged or yields an empty string.
 */
package com.dorrevio.railtravel.news.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类。服务器日期文字格式：yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd
 */
public class UtilsDate {
    /**
     * The longest pattern comes first because parse(String) accepts a leading match and ignores
     * the rest, so trying "yyyy-MM-dd" first would silently drop the time part.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String dateText) {
        if (dateText == null) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            // A new formatter per attempt because SimpleDateFormat is not thread-safe; non-lenient
            // parsing rejects out-of-range fields such as month 13.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(dateText.trim());
            } catch (ParseException ignored) {
            }
        }
        // Returns null when no pattern matches.
        return null;
    }

    /**
     * 把服务器日期文字转成pattern格式；无法解析时原样返回
     */
    public static String stringFormat(String dateText, String pattern) {
        Date date = parse(dateText);
        // Null input also comes back as null.
        return date == null ? dateText : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间戳转成pattern格式
     */
    public static String transferLongToDate(String pattern, long time) {
        // Formatted in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 星期几，如“周一”；无法解析时返回空串
     */
    public static String getWeek(String dateText) {
        Date date = parse(dateText);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS, which
        // starts with 周日.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
