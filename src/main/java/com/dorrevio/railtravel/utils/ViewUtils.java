/*
 * Passes setting a view's height unchanged to UtilsView.setViewHeight.
 */
package com.dorrevio.railtravel.utils;

import android.view.View;

import com.dorrevio.railtravel.news.utils.UtilsView;

/**
 * 设置View高度，同UtilsView
 */
public class ViewUtils {

    public static void setViewHeight(View view, int height) {
        UtilsView.setViewHeight(view, height);
    }
}
