// Stand-in for IndexableRecyclerView's IndexableAdapter: builds the letter title rows and entry rows that
// IndexableLayout lists, and reports taps on entry rows.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    List<T> mDatas;
    OnItemContentClickListener<T> mContentClickListener;
    IndexableLayout mLayout;

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition the entry's index in the list given to setDatas
         * @param currentPosition  the entry's index in the grouped order shown
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas;
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }
}
