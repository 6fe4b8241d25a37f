/*
 * Custom ViewGroup that measures and places its children in wrapping rows. onMeasure measures
 * every child, then runs flow without placing them to get the content height and the widest row,
 * which is left in mUsedWidth. onLayout runs the same flow again with placing on, so both passes
 * must see the same line width. Setting either spacing requests a new layout.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行；行内间隔 horizontalSpace、行间隔 verticalSpace（像素）.
 */
public class AutoFlowLayout extends ViewGroup {

    private int mHorizontalSpace;
    private int mVerticalSpace;

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int space) {
        mHorizontalSpace = space;
        requestLayout();
    }

    public void setVerticalSpace(int space) {
        mVerticalSpace = space;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child goes on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = flow(maxWidth, false);
        // resolveSize fits the wanted size into an AT_MOST or EXACTLY constraint.
        setMeasuredDimension(resolveSize(mUsedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Written by every flow call and read by onMeasure straight after it.
     */
    private int mUsedWidth;

    /**
     * 按行排布已测量的子View（place 为 true 时摆放），记下最宽一行，返回内容高度.
     */
    private int flow(int lineWidth, boolean place) {
        int x = 0, y = 0, lineHeight = 0;
        mUsedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The x > 0 test lets a child wider than the line start its own line instead of
            // leaving an empty row. Example: line width 100, three children 40 px wide, spacing
            // 10; the first two sit at x 0 and 50, and the third sees 100 + 40 > 100 and wraps.
            if (x > 0 && x + cw > lineWidth) {
                x = 0;
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
            }
            // The trailing spacing is not counted, so the widest row in the example above is 90.
            mUsedWidth = Math.max(mUsedWidth, x + cw);
            x += cw + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row's height is added here because rows are closed only when a child wraps;
        // with no visible children the result is 0.
        return y + lineHeight;
    }
}
