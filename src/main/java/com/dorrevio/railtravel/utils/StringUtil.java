/*
 * String checks.
 */
package com.dorrevio.railtravel.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为11位手机号码（1开头，第二位3-9）
     */
    public static boolean isMobilephone(String phone) {
        // The whole string must match: 11 digits, first 1, second 3–9, so 13812345678 passes and
        // 12812345678 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
