/*
 * Fills trip rows of the item_destination_trip layout, one DestinationJourneyModel per row, for a
 * BaseQuickAdapter list. Each bind sets side padding, a picture sized to half the display width
 * and loaded through Picasso, the trip title, and a slanted label.
 */
package com.dorrevio.railtravel.news.module.destination.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.SlantedTextView;
import com.dorrevio.railtravel.utils.DensityUtil;

public class DestinationTripAdapter extends BaseQuickAdapter<DestinationJourneyModel, BaseViewHolder> {
    public DestinationTripAdapter() {
        // Starts with no data; the list is supplied later through the adapter's data methods.
        super(R.layout.item_destination_trip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationJourneyModel item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_common);
        // Left and right padding come from DensityUtil.px2dip applied to 17; top and bottom stay
        // 0.
        relativeLayout.setPadding(DensityUtil.px2dip(mContext, (float) 17), 0, DensityUtil.px2dip(mContext, (float) 17), 0);

        ImageView iv_image = helper.getView(R.id.iv_image);
        // Height is half the reported display width, e.g. 720 gives 360, and it is set on every
        // bind since rows are reused.
        UtilsView.setViewHeight(iv_image, UtilsType.getMyDisplayWidth(mContext) / 2);
        TextView tv_title = helper.getView(R.id.tv_title);
        SlantedTextView stv_label = helper.getView(R.id.stv_label);

        // A blank picture or title empties the view, so a reused row shows none of another trip.
        if (!TextUtils.isEmpty(item.getTripPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getTripPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if (!TextUtils.isEmpty(item.getTripTitle())) {
            tv_title.setText(item.getTripTitle());
        } else {
            tv_title.setText("");
        }

        // Every row gets the same fixed label text and the bg_slanted_trip background colour;
        // neither depends on the item.
        stv_label.setText("行程");
        stv_label.setSlantedBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_slanted_trip));
    }
}
