/*
 * Binds scenic spot models into rows of the item_home_travel layout for a BaseQuickAdapter list.
 * Each row gets fixed side padding, a picture loaded through Picasso, the scenic name as title,
 * and the synopsis after UtilsString.delTagsForContent.
 */
package com.dorrevio.railtravel.news.module.destination.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.utils.DensityUtil;

public class DestinationScenicAdapter extends BaseQuickAdapter<HomeScenicModel, BaseViewHolder> {
    public DestinationScenicAdapter() {
        // Starts with no data; the list is supplied later through the adapter's data methods.
        super(R.layout.item_home_travel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeScenicModel item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_common);
        // Left and right padding come from DensityUtil.px2dip applied to 17; top and bottom stay
        // 0.
        relativeLayout.setPadding(DensityUtil.px2dip(mContext, (float) 17), 0, DensityUtil.px2dip(mContext, (float) 17), 0);

        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);

        // Blank fields empty the view, so a reused row keeps no image or text of another item.
        if (!TextUtils.isEmpty(item.getScenicPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getScenicPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if (!TextUtils.isEmpty(item.getScenicName())) {
            tv_title.setText(item.getScenicName());
        } else {
            tv_title.setText("");
        }

        if (!TextUtils.isEmpty(item.getScenicSynopsis())) {
            // The synopsis passes through UtilsString.delTagsForContent before it is shown.
            tv_describe.setText(UtilsString.delTagsForContent(item.getScenicSynopsis()));
        } else {
            tv_describe.setText("");
        }
    }
}
