/*
 * Sets a view's height in pixels.
 */
package com.dorrevio.railtravel.news.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View工具类
 */
public class UtilsView {

    /**
     * 设置View的高度（px）
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params, such as one not yet added to a parent, gets new params
        // with full width; setLayoutParams then requests a new layout.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
