/*
 * One shared Gson instance serialises objects to JSON; Gson instances are thread-safe.
 */
package com.dorrevio.railtravel.news.utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class UtilsGson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
