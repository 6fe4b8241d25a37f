/*
 * Maps flat RecyclerView positions onto sections, each laid out as one header row, its item rows,
 * and a footer row when the subclass asks for one. getItemCount and locate walk the sections with
 * the same size rule (1 + items + optional footer), so the two must stay in step. getItemViewType
 * and onBindViewHolder both resolve a position through locate before dispatching to the subclass
 * hooks. Section counts are queried again on every call rather than cached.
 */
package com.dorrevio.railtravel.news.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表适配器：每组依次为组头、组内各项、（可选）组尾.
 * 子类给出组数、每组项数、是否有组尾，以及三种 ViewHolder 的创建与绑定.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types are negative; onCreateViewHolder sends every type other than header and
     * footer to the item factory.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /**
     * 把列表位置换算成 {组, 组内位置}；组内位置 -1 为组头，等于组内项数为组尾.
     */
    private int[] locate(int position) {
        // Linear scan over the sections. Example: section 0 has 2 items and a footer (size 4),
        // section 1 has 1 item and no footer (size 2); position 5 skips the 4 rows of section 0,
        // leaving 1 in section 1, which yields {1, 0}, the first item there.
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCountForSection(section);
            int size = 1 + items + (hasFooterInSection(section) ? 1 : 0);
            if (position < size) {
                // Subtracting 1 makes the header -1, items 0 to items-1, and the footer equal to
                // items; position 3 in the example above gives {0, 2}, the footer of section 0.
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        // Reached when the position lies at or past the total that getItemCount reports.
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = locate(position);
        if (p[1] < 0) {
            return TYPE_SECTION_HEADER;
        }
        // A local index below the section's item count is an item; the only remaining case, an
        // index equal to the count, is the footer.
        return p[1] < getItemCountForSection(p[0]) ? TYPE_ITEM : TYPE_SECTION_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * The casts hold because RecyclerView binds a holder only at positions of the view type it was
     * created for, and each type is created by the matching subclass factory.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] p = locate(position);
        switch (getItemViewType(position)) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, p[0]);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, p[0]);
                break;
            default:
                onBindItemViewHolder((VH) holder, p[0], p[1]);
                break;
        }
    }
}
