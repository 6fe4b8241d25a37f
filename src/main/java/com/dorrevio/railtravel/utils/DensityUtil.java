/*
 * Converts pixel sizes to dp.
 */
package com.dorrevio.railtravel.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 47 px at density 3.0 gives
        // 15.67 + 0.5 = 16.17, which becomes 16.
        return (int) (pxValue / scale + 0.5f);
    }
}
