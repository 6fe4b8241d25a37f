// Stand-in for IndexableRecyclerView's IndexableHeaderAdapter: rows listed above the letter groups, under
// their own index-bar label and an optional title row.
package me.yokeyword.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    final String mIndex;
    final String mIndexTitle;
    final List<T> mDatas;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas;
    }

    /** The RecyclerView view type of this header's rows. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);
}
