/*
 * Binds a collected trip to each list row. The trip picture goes to the row image through the
 * Picasso helper and the trip title goes to the text view, and both are set on every bind so a
 * reused row matches its current item.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;

public class CollectionTripAdapter extends BaseQuickAdapter<DestinationJourneyModel, BaseViewHolder> {

    public CollectionTripAdapter() {
        // No initial list is passed, so rows appear only once data is set on the adapter.
        super(R.layout.item_collection_trip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationJourneyModel item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);

        // The picture and title are each set only when non-empty. Otherwise the view is emptied,
        // keeping nothing it showed before.
        if (!TextUtils.isEmpty(item.getTripPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getTripPic(), ivImage);
        } else {
            // An empty picture is passed on to the image helper as null.
            UtilsImage.setImageForPicasso(mContext, null, ivImage);
        }

        if (!TextUtils.isEmpty(item.getTripTitle())) {
            tvTitle.setText(item.getTripTitle());
        } else {
            tvTitle.setText("");
        }

    }
}
