/*
 * Floating exit button the user can drag around its parent. Every touch is taken from the children
 * and handed to a FloatDragHelper, which moves the button and decides between drag and click. A
 * click listener can call isDrag() to tell a real tap from the end of a drag.
 */
package com.dorrevio.railtravel.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorrevio.railtravel.R;

/**
 * 可拖动的悬浮退出按钮，内含文字 R.id.tv_title（布局中未给子View时用 exit_view 布局）.
 * 拖动（移动超过 touch slop）不算点击，isDrag() 返回最近一次手势是否为拖动.
 */
public class ExitView extends FrameLayout {

    private final FloatDragHelper mDrag;

    public ExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrag = new FloatDragHelper(this);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML win; the default exit_view layout is inflated only into an
        // empty container.
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.exit_view, this, true);
        }
    }

    public boolean isDrag() {
        return mDrag.isDrag();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting keeps touches away from the inner text view, so a drag that starts
        // on the text still moves the whole button.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDrag.onTouchEvent(this, event);
    }
}
