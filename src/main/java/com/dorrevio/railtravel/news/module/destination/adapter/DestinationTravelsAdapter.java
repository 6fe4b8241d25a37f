/*
 * Fills travel-note rows of the widget_common layout for a BaseQuickAdapter list, one
 * DestinationTravelModel per row. Each bind sets side padding and sizes the picture to half the
 * display width. It then writes the scenic name as title, the travel content after tag stripping
 * as description, and loads the note picture through Picasso.
 */
package com.dorrevio.railtravel.news.module.destination.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.SlantedTextView;
import com.dorrevio.railtravel.utils.DensityUtil;

public class DestinationTravelsAdapter extends BaseQuickAdapter<DestinationTravelModel, BaseViewHolder> {
    public DestinationTravelsAdapter() {
        // Starts with no data; the list is supplied later through the adapter's data methods.
        super(R.layout.widget_common, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationTravelModel item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_common);
        // Left and right padding come from DensityUtil.px2dip applied to 17; top and bottom stay
        // 0.
        relativeLayout.setPadding(DensityUtil.px2dip(mContext, (float) 17), 0, DensityUtil.px2dip(mContext, (float) 17), 0);

        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_adv_label = helper.getView(R.id.tv_adv_label);
        TextView tv_describe = helper.getView(R.id.tv_describe);
        SlantedTextView stv_label = helper.getView(R.id.stv_label);

        // Image height is half the width UtilsType.getMyDisplayWidth reports, e.g. 1080 gives 540,
        // and it is set again on every bind because rows are reused.
        UtilsView.setViewHeight(iv_image, UtilsType.getMyDisplayWidth(mContext) / 2);

        // Blank fields empty the view, so a reused row keeps no text or image of another note.
        if (!TextUtils.isEmpty(item.getScenicName())) {
            tv_title.setText(item.getScenicName());
        } else {
            tv_title.setText("");
        }

        if (!TextUtils.isEmpty(item.getTravelsContent())) {
            // The content passes through UtilsString.delTagsForContent, so the description shows
            // that method's output rather than the raw field.
            tv_describe.setText(UtilsString.delTagsForContent(item.getTravelsContent()));
        } else {
            tv_describe.setText("");
        }

        if (!TextUtils.isEmpty(item.getTravelsPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getTravelsPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }
    }

}
