/*
 * A plain RecyclerView adapter for scenic spots, showing a name and picture per row. updateMode
 * replaces the whole list and rebinds everything. Each holder sets its click listener once, and a
 * tap opens DetailsWebViewActivity for the spot at the holder's current position.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsImage;

import java.util.List;

public class HomeScenicRVAdapter extends RecyclerView.Adapter<HomeScenicRVAdapter.HomeScenicViewHolder> {

    /**
     * Null until updateMode is called; getItemCount reports 0 in that case, so no bind happens.
     */
    private List<HomeScenicModel> data;
    private Context mContext;

    public HomeScenicRVAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and rebinds every row whatever changed.
     */
    public void updateMode(List<HomeScenicModel> scenicModels) {
        data = scenicModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeScenicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return new HomeScenicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_scenic, parent, false));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeScenicViewHolder holder, int position) {
        // Called only for positions below getItemCount, so data is non-null here.
        HomeScenicModel model = data.get(position);

        // An empty name or picture empties that view, so no previous content of the holder stays.
        if(!TextUtils.isEmpty(model.getScenicName())) {
            holder.tv_title.setText(model.getScenicName());
        } else {
            holder.tv_title.setText("");
        }

        if(!TextUtils.isEmpty(model.getScenicPic())) {
            UtilsImage.setImageForPicasso(mContext, model.getScenicPic(), holder.iv_scenic);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, holder.iv_scenic);
        }
    }

    class HomeScenicViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_scenic;
        TextView tv_title;

        public HomeScenicViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_scenic = itemView.findViewById(R.id.iv_scenic);
            tv_title = itemView.findViewById(R.id.tv_title);

            // Set once per holder, it reads the position at tap time, so it follows whatever row
            // the holder is rebound to; a tap while that position is unknown opens nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HomeScenicModel model = data.get(getAdapterPosition());
                    Intent intent = new Intent();
                    intent.setClass(mContext, DetailsWebViewActivity.class);
                    // Passes type 1 with the spot's id and name, but no URL, unlike the travel
                    // note rows.
                    intent.putExtra("type", 1);
                    intent.putExtra("discoveryId", model.getScenicId());
                    intent.putExtra("discoveryName", model.getScenicName());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
