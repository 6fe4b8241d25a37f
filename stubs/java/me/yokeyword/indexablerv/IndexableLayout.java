// Stand-in for IndexableRecyclerView's IndexableLayout: a list of header rows and then the entries grouped
// under letter titles (A-Z, then "#"), with an index bar on the right that scrolls to a group and, when
// asked, shows the touched letter in the centre.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String OTHERS = "#";

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final TextView mOverlay;
    private boolean mShowOverlay;
    /** MODE_NONE (2) keeps the given order inside a letter; other modes order it by the index field. */
    private boolean mSortInGroup = true;

    private IndexableAdapter<IndexableEntity> mAdapter;
    private final List<IndexableHeaderAdapter<Object>> mHeaderAdapters = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    /** First row of each index-bar label, in bar order. */
    private final List<Integer> mIndexRows = new ArrayList<>();

    private static class Row {
        final int type;
        final Object data;
        final IndexableHeaderAdapter<Object> header;
        final int originalPosition;
        final int currentPosition;

        Row(int type, Object data, IndexableHeaderAdapter<Object> header, int originalPosition, int currentPosition) {
            this.type = type;
            this.data = data;
            this.header = header;
            this.originalPosition = originalPosition;
            this.currentPosition = currentPosition;
        }
    }

    /**
     * The attrs go only to FrameLayout, and none of the library's index-bar attributes (text
     * colour, text size, background) are read. The bar always uses the fixed 12sp dark-grey labels
     * set in addIndex.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain RecyclerView: the current letter's title row does not stay pinned at the top
        // while scrolling, as it does in the library.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        mIndexBar.setOnTouchListener((v, e) -> onIndexBarTouch(e));
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextSize(32);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setBackgroundColor(0xAA333333);
        mOverlay.setVisibility(GONE);
        int size = dp(72);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.mLayout = this;
        refresh();
    }

    @SuppressWarnings("unchecked")
    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaderAdapters.add((IndexableHeaderAdapter<Object>) adapter);
        refresh();
    }

    /** The touched index-bar letter is shown large in the middle of the list. */
    public void setOverlayStyle_Center() {
        mShowOverlay = true;
    }

    public void setCompareMode(int mode) {
        mSortInGroup = mode != 2;
        refresh();
    }

    private static String indexOf(String field) {
        if (field == null || field.isEmpty()) {
            return OTHERS;
        }
        // Only the first character is looked at, with no pinyin conversion. A name that begins
        // with a Chinese character therefore lands under "#" here, where the library would file it
        // under its pinyin initial.
        char c = Character.toUpperCase(field.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHERS;
    }

    /** Rebuilds the rows and the index bar from the header adapters and the adapter's entries. */
    void refresh() {
        mRows.clear();
        mIndexRows.clear();
        mIndexBar.removeAllViews();
        for (IndexableHeaderAdapter<Object> header : mHeaderAdapters) {
            addIndex(header.mIndex);
            if (header.mIndexTitle != null && mAdapter != null) {
                mRows.add(new Row(TYPE_TITLE, header.mIndexTitle, null, -1, -1));
            }
            for (Object item : header.mDatas) {
                mRows.add(new Row(header.getItemViewType(), item, header, -1, -1));
            }
        }
        final List<IndexableEntity> items = mAdapter == null ? null : mAdapter.mDatas;
        if (items != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) ->
                    a.equals(b) ? 0 : OTHERS.equals(a) ? 1 : OTHERS.equals(b) ? -1 : a.compareTo(b));
            for (int i = 0; i < items.size(); i++) {
                String letter = indexOf(items.get(i).getFieldIndexBy());
                List<Integer> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(i);
            }
            int current = 0;
            for (String letter : groups.keySet()) {
                List<Integer> group = groups.get(letter);
                if (mSortInGroup) {
                    Collections.sort(group, (a, b) -> String.valueOf(items.get(a).getFieldIndexBy())
                            .compareTo(String.valueOf(items.get(b).getFieldIndexBy())));
                }
                addIndex(letter);
                mRows.add(new Row(TYPE_TITLE, letter, null, -1, -1));
                for (int i : group) {
                    mRows.add(new Row(TYPE_CONTENT, items.get(i), null, i, current++));
                }
            }
        }
        mRowAdapter.notifyDataSetChanged();
    }

    private void addIndex(String label) {
        mIndexRows.add(mRows.size());
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setTextSize(12);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(6), dp(1), dp(6), dp(1));
        mIndexBar.addView(text);
    }

    private boolean onIndexBarTouch(MotionEvent e) {
        int count = mIndexBar.getChildCount();
        if (count == 0) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mOverlay.setVisibility(GONE);
            return true;
        }
        int index = count - 1;
        for (int i = 0; i < count; i++) {
            if (e.getY() < mIndexBar.getChildAt(i).getBottom()) {
                index = i;
                break;
            }
        }
        int row = mIndexRows.get(index);
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(row, 0);
        } else {
            mRecyclerView.scrollToPosition(row);
        }
        if (mShowOverlay) {
            mOverlay.setText(((TextView) mIndexBar.getChildAt(index)).getText());
            mOverlay.setVisibility(VISIBLE);
        }
        return true;
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mRowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getLayoutPosition();
                    if (mAdapter.mContentClickListener != null && position >= 0 && position < mRows.size()) {
                        Row row = mRows.get(position);
                        mAdapter.mContentClickListener.onItemClick(v, row.originalPosition, row.currentPosition,
                                (IndexableEntity) row.data);
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter<Object> header : mHeaderAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, (String) row.data);
            } else if (row.type == TYPE_CONTENT) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }
    };
}
