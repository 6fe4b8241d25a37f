/*
 * Passes the screen-width lookup unchanged to UtilsType.getMyDisplayWidth.
 */
package com.dorrevio.railtravel.utils;

import android.content.Context;

import com.dorrevio.railtravel.news.utils.UtilsType;

/**
 * 屏幕宽度，同UtilsType
 */
public class Type {

    public static int getMyDisplayWidth(Context context) {
        return UtilsType.getMyDisplayWidth(context);
    }
}
