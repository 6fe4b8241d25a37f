/*
 * ViewPager whose height follows the page being shown. Pages register their root view by position
 * through setObjectForPosition, and the caller names the shown page with resetHeight. onMeasure
 * then sets the pager's height exactly to that page's natural height. setScrollble turns swiping
 * off by blocking both interception and touch handling.
 */
package com.dorrevio.railtravel.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随当前页变化的ViewPager：各页通过 setObjectForPosition 登记自己的根View，
 * 测量时取当前页（resetHeight 指定）内容的高度.
 */
public class HighlyAdaptiveViewPager extends ViewPager {

    /**
     * Page roots keyed by position; registering the same position twice keeps the last view.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    /**
     * Defaults to 0, so until resetHeight is called the first registered page sets the height.
     */
    private int mCurrent;
    private boolean mScrollable = true;

    public HighlyAdaptiveViewPager(Context context) {
        super(context);
    }

    public HighlyAdaptiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mPages.put(position, view);
    }

    public void resetHeight(int position) {
        mCurrent = position;
        // requestLayout makes onMeasure run again for the new page; changing mCurrent alone would
        // keep the old height.
        requestLayout();
    }

    public void setScrollble(boolean scrollable) {
        this.mScrollable = scrollable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mPages.get(mCurrent);
        if (page != null) {
            // The page is measured at the pager's width with an unspecified height so it reports
            // its full content height, which becomes the pager's exact height. If no page is
            // registered for mCurrent, the incoming height spec is used unchanged.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning false here and in onTouchEvent ignores swipes and leaves
        // touches to the children.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
