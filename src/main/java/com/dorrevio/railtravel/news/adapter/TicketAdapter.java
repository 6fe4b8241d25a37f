/*
 * Shows groups of tickets as collapsible sections in a RecyclerView. Each TicketModel becomes a
 * header with its title and an arrow, followed by one row per entry in its ticketList. setData
 * stores the list and marks every section expanded. Tapping a header arrow flips that section's
 * entry in a shared SparseBooleanArray and rebinds everything, and getItemCountForSection reads
 * the same map to hide a collapsed section's rows. Taps on a row's reserve or notice view go to a
 * listener with the section and row, and no section has a footer.
 */
package com.dorrevio.railtravel.news.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.TicketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 票务分组列表adapter，分组可展开/收起
 */
public class TicketAdapter extends SectionedRecyclerViewAdapter<TicketAdapter.TitleHolder, TicketAdapter.ContentHolder, RecyclerView.ViewHolder> {
    /**
     * Expanded state keyed by section index; SparseBooleanArray.get returns false for a missing
     * key, so any section without an entry counts as collapsed.
     */
    private SparseBooleanArray mBooleanMap;
    private LayoutInflater mInflater;
    private OnItemChildClickListener onItemChildClickListener;
    private List<TicketModel> ticketModel = new ArrayList<>();
    private Context mContext;

    /**
     * The context is kept for inflating layouts and for resolving the colors used in the price
     * spans.
     */
    public TicketAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();
    }

    /**
     * The given list itself is kept, not copied, and a null list throws on size(); each index from
     * 0 to size-1 is set to expanded before the full rebind.
     */
    public void setData(List<TicketModel> ticketModel) {
        this.ticketModel = ticketModel;
        for (int i = 0; i < ticketModel.size(); i++) {
            mBooleanMap.put(i, true);
        }
        notifyDataSetChanged();
    }

    protected int getSectionCount() {
        return ticketModel.size();
    }

    /**
     * A null ticketList gives 0 rows. Otherwise the result is the list size when expanded and 0
     * when collapsed. For example, section 0 with 3 tickets gives 3 when expanded; when collapsed,
     * the first check sets it to 0 and the second check does not apply.
     */
    protected int getItemCountForSection(int section) {
        if (ticketModel.get(section).ticketList == null) {
            return 0;
        }
        int itemCount = ticketModel.get(section).ticketList.size();
        if (itemCount >= 1 && !mBooleanMap.get(section)) {
            itemCount = 0;
        }
        if (section == 0 && mBooleanMap.get(section)) {
            itemCount = ticketModel.get(section).ticketList.size();
        }
        return itemCount;
    }

    protected boolean hasFooterInSection(int section) {
        return false;
    }

    protected TitleHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(mInflater.inflate(R.layout.item_ticket_title, parent, false));
    }

    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected ContentHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(mInflater.inflate(R.layout.item_ticket_content, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(TitleHolder holder, int section) {
        if (!TextUtils.isEmpty(ticketModel.get(section).ticketTitle)) {
            holder.tv_title.setText(ticketModel.get(section).ticketTitle);
        } else {
            holder.tv_title.setText("");
        }
        // A new listener is attached on every bind so that it captures the current section. The
        // toggle and notifyDataSetChanged make getItemCountForSection reread the map, which adds
        // or removes that section's rows.
        holder.iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expanded = mBooleanMap.get(section);
                mBooleanMap.put(section, !expanded);
                notifyDataSetChanged();
            }
        });
        // The arrow points up while expanded and down while collapsed, matching the map entry the
        // click just changed.
        holder.iv_open.setImageResource(mBooleanMap.get(section) ? R.mipmap.icon_arrow_top : R.mipmap.icon_arrow_bottom);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int Section) {

    }

    /**
     * Row indexes into this section's ticketList. It is only reached for rows that
     * getItemCountForSection counted, so the list is non-null here.
     */
    protected void onBindItemViewHolder(ContentHolder holder, int section, int row) {
        if (!TextUtils.isEmpty(ticketModel.get(section).ticketList.get(row).getTicketName())) {
            holder.tv_ticket_name.setText(ticketModel.get(section).ticketList.get(row).getTicketName());
        } else {
            holder.tv_ticket_name.setText("");
        }
        if (!TextUtils.isEmpty(ticketModel.get(section).ticketList.get(row).getTimeLimit())) {
            String timeLimit = ticketModel.get(section).ticketList.get(row).getTimeLimit();
            // A text that already contains 预定 is shown as is. Otherwise a time such as "18:00"
            // becomes "18:00前可以预定今日票".
            if (timeLimit.contains("预定")) {
                holder.tv_time_limit.setText(timeLimit);
            } else {
                holder.tv_time_limit.setText(timeLimit + "前可以预定今日票");
            }
        } else {
            holder.tv_time_limit.setText("");
        }
        if (!TextUtils.isEmpty(ticketModel.get(section).ticketList.get(row).getTcPrice())) {
            // For a price of "88" the text is "￥88起", length 4. Indices 0 to 3 ("￥88") get the
            // price color at 19dp, and the last character 起 (3 to 4) gets the other color at 15dp.
            StringBuffer stringBuffer = new StringBuffer("￥");
            stringBuffer.append(ticketModel.get(section).ticketList.get(row).getTcPrice());
            stringBuffer.append("起");
            SpannableStringBuilder ssb = new SpannableStringBuilder(stringBuffer.toString());
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.tv_price)), 0, stringBuffer.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.tv_home_title_city)), stringBuffer.length() - 1, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(19, true), 0, stringBuffer.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(15, true), stringBuffer.length() - 1, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_price.setText(ssb);
        } else {
            holder.tv_price.setText("");
        }


        // The listener field is dereferenced without a null check, so setOnItemClickListener must
        // be called before a row can be tapped.
        holder.tv_reserve.setOnClickListener(v -> {
            onItemChildClickListener.onItemChildClick(v, section, row);
        });
        holder.tv_notice.setOnClickListener(v -> {
            onItemChildClickListener.onItemChildClick(v, section, row);
        });

    }

    public void setOnItemClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Callers receive the tapped view, either tv_reserve or tv_notice, and can tell the two
     * actions apart by its id.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int section, int row);
    }

    /**
     * @Description:列表
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        private TextView tv_ticket_name;
        private TextView tv_time_limit;
        private TextView tv_notice;
        private TextView tv_price;
        private TextView tv_reserve;

        /**
         * Looks up the row's views from item_ticket_content once, so that binding only sets text
         * and listeners.
         */
        public ContentHolder(View itemView) {
            super(itemView);
            tv_ticket_name = itemView.findViewById(R.id.tv_ticket_name);
            tv_time_limit = itemView.findViewById(R.id.tv_time_limit);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            tv_reserve = itemView.findViewById(R.id.tv_reserve);
        }
    }

    /**
     * @Description: 标题
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_open;

        /**
         * Holds the header title and the expand arrow whose click and image are set in
         * onBindSectionHeaderViewHolder.
         */
        public TitleHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_open = itemView.findViewById(R.id.iv_open);
        }

    }
}
