/*
 * Decoration for a linear list that reserves divider space after every item except the last and
 * draws the given drawable in it. getItemOffsets and onDraw share isLast, so the last item gets
 * neither the space nor the line, and a null drawable turns the decoration off entirely.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：在相邻两项之间画传入的drawable（orientation 1 竖向列表画横线，0 横向列表画竖线）.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mVertical;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.mDivider = divider;
        // Only RecyclerView.VERTICAL gives horizontal lines; any other value is treated as a
        // horizontal list.
        this.mVertical = orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mVertical) {
            // Reserves the drawable's intrinsic height below each item.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against state.getItemCount(), the item count for the current layout pass.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mVertical) {
                // Adding the bottom margin and the Y translation keeps the line attached to its
                // item while it moves during animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the parent's width inside its horizontal padding.
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // The horizontal case mirrors this, using the right margin and the X translation,
                // with the full height inside the vertical padding.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
