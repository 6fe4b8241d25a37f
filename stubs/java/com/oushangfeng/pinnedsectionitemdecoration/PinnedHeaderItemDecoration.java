// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: draws the last row of the pinned
// view type above the first visible row over the top of the list, pushed up by the next such row, and
// takes taps on it.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPinnedType;
    private final int[] mClickIds;
    private final boolean mDisableHeaderClick;
    private final boolean mEnableDivider;
    private int mDataPositionOffset;

    private RecyclerView mParent;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHolder;
    /** Adapter position bound into mHolder, -1 when nothing is pinned. */
    private int mPinnedPosition = -1;
    private int mPinnedLeft;
    private int mPinnedTop;
    private boolean mDownOnPinned;
    private final Paint mDividerPaint = new Paint();

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = -1;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedType = builder.pinnedType;
        mClickIds = builder.clickIds;
        mDisableHeaderClick = builder.disableHeaderClick;
        mEnableDivider = builder.enableDivider;
        mDividerPaint.setColor(Color.LTGRAY);
    }

    /** Positions before this one (the adapter's own header rows) are never pinned. */
    public void setDataPositionOffset(int offset) {
        mDataPositionOffset = offset;
        mPinnedPosition = -1;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mParent != parent) {
            mParent = parent;
            parent.addOnItemTouchListener(mTouchListener);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mHolder = null;
            mPinnedPosition = -1;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mObserver);
            }
        }
        int first = parent.getChildCount() == 0 ? -1 : parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = -1;
        for (int i = first; adapter != null && i >= mDataPositionOffset && i >= 0; i--) {
            if (i < adapter.getItemCount() && adapter.getItemViewType(i) == mPinnedType) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            mPinnedPosition = -1;
            return;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (position != mPinnedPosition || mHolder == null || mHolder.itemView.getWidth() != width) {
            bindPinned(parent, adapter, position, width);
        }
        View pinned = mHolder.itemView;
        int top = parent.getPaddingTop();
        // The next row of the pinned type pushes this one up as it reaches it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition < adapter.getItemCount()
                    && adapter.getItemViewType(childPosition) == mPinnedType) {
                top = Math.min(top, child.getTop() - pinned.getHeight());
                break;
            }
        }
        mPinnedLeft = parent.getPaddingLeft();
        mPinnedTop = top;
        c.save();
        c.translate(mPinnedLeft, mPinnedTop);
        pinned.draw(c);
        if (mEnableDivider) {
            c.drawRect(0, pinned.getHeight() - 1, pinned.getWidth(), pinned.getHeight(), mDividerPaint);
        }
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private void bindPinned(RecyclerView parent, RecyclerView.Adapter adapter, int position, int width) {
        if (mHolder == null) {
            mHolder = adapter.createViewHolder(parent, mPinnedType);
        }
        adapter.bindViewHolder(mHolder, position);
        mPinnedPosition = position;
        View view = mHolder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private boolean isOnPinned(MotionEvent e) {
        if (mPinnedPosition < 0 || mHolder == null) {
            return false;
        }
        View view = mHolder.itemView;
        float x = e.getX() - mPinnedLeft;
        float y = e.getY() - mPinnedTop;
        return x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight();
    }

    /** Taps on the pinned row go to it, not to the list row drawn under it. */
    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownOnPinned = isOnPinned(e);
                return mDownOnPinned;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP && mDownOnPinned && isOnPinned(e)) {
                View target = findClickTarget(mHolder.itemView, e.getX() - mPinnedLeft, e.getY() - mPinnedTop);
                if (target != null) {
                    target.performClick();
                } else if (!mDisableHeaderClick) {
                    mHolder.itemView.performClick();
                }
            }
        }
    };

    /**
     * The innermost view under (x, y) that takes the tap: one of the click ids, or, unless header clicks
     * are disabled, any view with its own click listener.
     */
    private View findClickTarget(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View target = findClickTarget(child, x - child.getLeft(), y - child.getTop());
                    if (target != null) {
                        return target;
                    }
                }
            }
        }
        if (view == mHolder.itemView) {
            return null;
        }
        for (int id : mClickIds) {
            if (id == view.getId()) {
                return view;
            }
        }
        return !mDisableHeaderClick && view.hasOnClickListeners() ? view : null;
    }

    public static class Builder {
        private final int pinnedType;
        private int[] clickIds = new int[0];
        private boolean disableHeaderClick;
        private boolean enableDivider;

        public Builder(int pinnedHeaderType) {
            pinnedType = pinnedHeaderType;
        }

        /** Child views that take taps on the pinned row even when header clicks are disabled. */
        public Builder setClickIds(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder disableHeaderClick(boolean disable) {
            disableHeaderClick = disable;
            return this;
        }

        /** A thin line under the pinned row. */
        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
