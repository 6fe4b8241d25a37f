/*
 * Binds travel note rows with a picture, a title, and content stripped by
 * UtilsString.delTagsForContent. HomeTravelsMoreActivity supplies its data through setNewData and
 * addData.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;

public class HomeTravelMoreAdapter extends BaseQuickAdapter<DestinationTravelModel, BaseViewHolder> {

    public HomeTravelMoreAdapter() {
        // Uses the same row layout as HomeScenicMoreAdapter, so both adapters depend on its
        // iv_image, tv_title and tv_describe.
        super(R.layout.item_home_travel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationTravelModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);

        // Passing null for an empty picture replaces whatever image a reused row held.
        if(!TextUtils.isEmpty(item.getTravelsPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getTravelsPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if(!TextUtils.isEmpty(item.getTravelsTitle())) {
            tv_title.setText(item.getTravelsTitle());
        } else {
            tv_title.setText("");
        }

        // Content goes through UtilsString.delTagsForContent. An empty title, picture or content
        // empties that view in a reused row.
        if(!TextUtils.isEmpty(item.getTravelsContent())) {
            tv_describe.setText(UtilsString.delTagsForContent(item.getTravelsContent()));
        } else {
            tv_describe.setText("");
        }
    }
}
