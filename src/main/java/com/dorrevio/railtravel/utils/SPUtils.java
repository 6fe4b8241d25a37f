/*
 * Reads and writes settings in the private share_data SharedPreferences file. put stores Boolean
 * values as booleans, removes the key on null and writes every other value as its toString text.
 * get picks the typed read from the class of the default value, so numbers come back as strings.
 */
package com.dorrevio.railtravel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类：Boolean按布尔值保存，其他值按字符串保存
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background and returns at once; the next get already sees
        // the new value in memory.
        editor.apply();
    }

    /**
     * 返回值的类型跟随默认值：Boolean默认值返回Boolean，否则返回String
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            // SharedPreferences throws ClassCastException when a key stored as a string is read as
            // a boolean, so the default's type must match how the key was written.
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        return sp(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
