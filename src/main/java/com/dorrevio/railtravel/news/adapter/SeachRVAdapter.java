/*
 * Shows destination search results, one row per DestinationSearchModel with a picture, a name and
 * its info text, using BaseQuickAdapter's single-layout binding.
 */
package com.dorrevio.railtravel.news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationSearchModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;

/**
 * 搜索界面Adapter
 *
 */
public class SeachRVAdapter extends BaseQuickAdapter<DestinationSearchModel, BaseViewHolder> {
    public SeachRVAdapter() {
        // Passes null as the initial list, so the rows must be supplied after construction.
        super(R.layout.item_destination_search, null);
    }

    /**
     * An empty picture, name or info empties its view, so a recycled row keeps no previous value.
     * The info text passes through delTagsForContent before it is shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, DestinationSearchModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_label = helper.getView(R.id.tv_label);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);
        if (!TextUtils.isEmpty(item.getDiscoveryPic())) {
            // Pictures load through UtilsImage.setImageForPicasso with the adapter's context, and
            // null is passed when there is no picture.
            UtilsImage.setImageForPicasso(mContext, item.getDiscoveryPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }
        if (!TextUtils.isEmpty(item.getDiscoveryName())) {
            tv_title.setText(item.getDiscoveryName());
        } else {
            tv_title.setText("");
        }
        if (!TextUtils.isEmpty(item.getDiscoveryInfo())) {
            tv_describe.setText(UtilsString.delTagsForContent(item.getDiscoveryInfo()));
        } else {
            tv_describe.setText("");
        }
    }
}
