/*
 * GridView meant to sit inside a list or scroll view. It measures tall enough for all of its rows,
 * so every row is shown and the grid itself never scrolls.
 */
package com.dorrevio.railtravel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表里的GridView：不自己滚动，测量出全部行的高度.
 */
public class QGridView extends GridView {

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode. AT_MOST with that size lets GridView measure every row instead of
        // filling a fixed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
