/*
 * Grid decoration that reserves gap space around each cell in getItemOffsets and fills those gaps
 * with one colour in onDraw, beneath the cells. Column gaps are split between neighbouring cells
 * so that every column loses the same width, and every cell gets size pixels below it.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格间隔：每格右边和下边留 size 像素的间隔，并用颜色资源 colorRes 填充.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerGridItemDecoration(Context context, int size, int colorRes) {
        this.mSize = size;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any layout manager that is not a grid counts as a single column.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example for span 3 and size 30: columns 0, 1 and 2 get left/right insets of 0/20, 10/10
        // and 20/0, so each column gives up 20 px and neighbouring cells end up 30 px apart; a
        // single column gets 0 on both sides.
        int span = spanCount(parent);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without grid layout params stay in column 0.
        int column = 0;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        // 列间距均分：首列左边、末列右边不留空
        outRect.set(column * mSize / span, 0, mSize - (column + 1) * mSize / span, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // One Rect is reused for every child.
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 用颜色填充每格四周的间隔区域
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bounds include the offsets set above, so the side strips run the full decorated
            // height, corners included, and the third strip covers the gap under the cell.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, mPaint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, mPaint);
        }
    }
}
