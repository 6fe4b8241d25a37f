/*
 * Drag-or-click logic shared by FreeView and ExitView, which forward every touch event here. DOWN
 * records the start point. MOVE switches to drag mode once the finger is farther than the touch
 * slop from that point, then shifts the view by each step. UP clicks only if no drag happened. The
 * drag flag lasts until the next DOWN, so it still describes the finished gesture while the click
 * listener runs.
 */
package com.dorrevio.railtravel.news.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 悬浮按钮的拖动/点击判断（FreeView、ExitView共用）：手指移动超过 touch slop 即为拖动，
 * 拖动时跟随手指并限制在父布局内，松手时不触发点击；未超过则松手时当作点击.
 */
class FloatDragHelper {

    /**
     * Read once from the view's context at construction and already scaled to screen density.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, so the values stay valid while the view moves under the finger.
     */
    private float downX, downY, lastX, lastY;
    private boolean drag;

    FloatDragHelper(View view) {
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    boolean isDrag() {
        return drag;
    }

    boolean onTouchEvent(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                drag = false;
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the DOWN point, not the last event. With a slop of 16
                // px, a move to (+10, +13) gives about 16.4 and starts the drag.
                if (!drag && Math.hypot(x - downX, y - downY) > touchSlop) {
                    drag = true;
                    // The pressed look goes away as soon as the gesture becomes a drag.
                    v.setPressed(false);
                }
                if (drag) {
                    moveBy(v, x - lastX, y - lastY);
                }
                // These update on every move, even before the drag starts, so movement inside the
                // slop is never applied to the view; the first drag step moves only by the last
                // event's delta.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (!drag) {
                    v.performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Clamps the new position so the view stays fully inside its parent. A 150 px wide view in a
     * 1080 px parent can sit between x 0 and 930. If the parent is smaller than the view, min
     * gives a negative value and max pins it to 0.
     */
    private static void moveBy(View v, float dx, float dy) {
        float nx = v.getX() + dx;
        float ny = v.getY() + dy;
        if (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            nx = Math.max(0, Math.min(nx, parent.getWidth() - v.getWidth()));
            ny = Math.max(0, Math.min(ny, parent.getHeight() - v.getHeight()));
        }
        v.setX(nx);
        v.setY(ny);
    }
}
