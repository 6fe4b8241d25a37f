/*
 * ViewPager for the ad carousel whose finger swiping can be switched off with
 * setScanScroll(false). While it is off, the pager neither intercepts nor handles touches, so
 * touches pass to the pages' children and only code changes the page.
 */
package com.dorrevio.railtravel.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 广告轮播用的ViewPager：setScanScroll(false) 时不响应手指滑动.
 */
public class ScanScrollViewPager extends ViewPager {

    /**
     * Starts true, so swiping works until setScanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public ScanScrollViewPager(Context context) {
        super(context);
    }

    public ScanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
