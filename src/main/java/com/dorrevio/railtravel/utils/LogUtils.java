/*
 * Static wrappers that pass tag and message straight to android.util.Log at info, debug and error
 * level, with no filtering.
 */
package com.dorrevio.railtravel.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
