/*
 * Returns the default display's width or height in pixels. The context must be an Activity, or the
 * cast throws ClassCastException.
 */
package com.dorrevio.railtravel.news.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 宽度工具类
 */
public class UtilsType {

    public static int getMyDisplayWidth(Context context) {
        int[] widthAndHeightArray = {0, 0};
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The array slot only holds the value on its way out.
        widthAndHeightArray[0] = dm.widthPixels;
        return widthAndHeightArray[0];
    }

    public static int getMyDisplayHeight(Context context) {
        int[] widthAndHeightArray = {0, 0};
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is stored in slot 0 as well.
        widthAndHeightArray[0] = dm.heightPixels;
        return widthAndHeightArray[0];
    }
}
