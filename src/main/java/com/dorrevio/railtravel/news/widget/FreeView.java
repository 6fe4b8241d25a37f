/*
 * Draggable floating image. All touches go to a FloatDragHelper, which moves the icon inside its
 * parent and turns only a tap without a drag into a click. A click handler can call isDrag() to
 * tell the two apart.
 */
package com.dorrevio.railtravel.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动的悬浮图标：拖动（移动超过 touch slop）不算点击，isDrag() 返回最近一次手势是否为拖动.
 */
@SuppressLint("AppCompatCustomView")
public class FreeView extends ImageView {

    private final FloatDragHelper mDrag;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrag = new FloatDragHelper(this);
        setClickable(true);
    }

    public boolean isDrag() {
        return mDrag.isDrag();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper consumes every event, so ImageView's own touch handling never runs.
        return mDrag.onTouchEvent(this, event);
    }
}
