/*
 * Binds a list of CommentListBean entries into RecyclerView rows inflated from
 * item_comment_layout, showing the author, text, time and like state of each comment. The adapter
 * keeps a reference to the caller's list, not a copy. addData swaps in a new list, cleanData
 * empties the current one in place, and getData hands back the live list. Tapping a row's like
 * area calls back into the hosting LookActivity with that comment's user and comment IDs.
 */
package com.dorrevio.railtravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.entity.CommentListBean;
import com.dorrevio.railtravel.utils.StringUtil;
import com.dorrevio.railtravel.wxapi.LookActivity;

import java.util.ArrayList;
import java.util.List;

public class LookAdapter extends RecyclerView.Adapter<LookAdapter.MyViewHolder> {
    private List<CommentListBean> mList = new ArrayList<>();
    private Context mContext;

    public LookAdapter(Context mContext, List<CommentListBean> list) {
        this.mContext = mContext;
        // Keeps the caller's list object itself, so changes the caller makes to it appear after
        // the next notify call.
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (mList != null && mList.size() > 0) {
            // A blank user ID shows an empty name. An ID longer than six characters goes through
            // StringUtil.getPhoneNumber, and a shorter one is shown unchanged.
            if (StringUtil.isNotBlankAndEmpty(mList.get(position).getUserId())){
                if (mList.get(position).getUserId().length() > 6){
                    holder.mNameTv.setText(StringUtil.getPhoneNumber(mList.get(position).getUserId()));
                }else {
                    holder.mNameTv.setText(mList.get(position).getUserId());
                }
            }else {
                holder.mNameTv.setText("");
            }
            holder.mContentTv.setText(mList.get(position).getContent());
            holder.mTimeTv.setText(StringUtil.getDateToString(mList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm"));
            // Only an isPraise of exactly 1 shows the liked icon; any other value shows the plain
            // one.
            if (mList.get(position).getIsPraise() == 1) {
                holder.mLikeIv.setImageResource(R.drawable.icon_liked);
            } else {
                holder.mLikeIv.setImageResource(R.drawable.icon_like);
            }
            holder.mLikeNumTv.setText("" + mList.get(position).getPraiseNum());
            // The click handler casts the context to LookActivity, so this adapter must be created
            // with that activity as its context.
            holder.mLikeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LookActivity) mContext).getCommentList(mList.get(position).getUserId(), mList.get(position).getCommentId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout mHeadRl;
        ImageView mHeadIv;
        TextView mNameTv;
        TextView mContentTv;
        TextView mTimeTv;
        ImageView mLikeIv;
        TextView mLikeNumTv;
        LinearLayout mLikeLl;

        public MyViewHolder(View itemView) {
            super(itemView);

            mHeadRl = itemView.findViewById(R.id.headRl);
            mHeadIv = itemView.findViewById(R.id.headIv);
            mNameTv = itemView.findViewById(R.id.nameTv);
            mContentTv = itemView.findViewById(R.id.contentTv);
            mTimeTv = itemView.findViewById(R.id.timeTv);
            mLikeIv = itemView.findViewById(R.id.likeIv);
            mLikeNumTv = itemView.findViewById(R.id.likeNumTv);
            mLikeLl = itemView.findViewById(R.id.likeLl);
        }
    }

    /**
     * Replaces the list reference instead of appending to it, then redraws every row.
     */
    public void addData(List<CommentListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, so the list object the caller passed in is emptied as well.
     */
    public void cleanData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<CommentListBean> getData(){
        return mList;
    }
}
