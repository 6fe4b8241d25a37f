/*
 * Extends the quick adapter so that each item's view type comes from the item itself. Each type's
 * layout is looked up in a table that subclasses fill through addItemType before any view holder
 * is created.
 */
package com.dorrevio.railtravel.news.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目类型的列表适配器，条目可以是任意对象：实现 MultiItemEntity 的条目用它自己的类型
 * （如分组标题 StickinessModel 为1），其余对象都是内容条目，类型为 {@link #TYPE_CONTENT}.
 * 每种类型的布局由 addItemType 登记.
 */
public abstract class JoeBaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * The type given to any item that does not implement MultiItemEntity, so subclasses register
     * their content layout under this value.
     */
    public static final int TYPE_CONTENT = 2;

    private final SparseIntArray layouts = new SparseIntArray();

    public JoeBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : TYPE_CONTENT;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 0 means no layout is registered, since Android resource ids are never 0. A type used by
        // an item but never registered fails here; for example, an item of type 1 without
        // addItemType(1, ...) throws.
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(parent, layout);
    }
}
