package com.dorrevio.railtravel.news.module.destination.adapter;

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

/**
 * Binds HomeScenicModel rows into the item_home_travel layout.
 */
public class DestinationScenicAdapter extends BaseQuickAdapter<HomeScenicModel, BaseViewHolder> {
    public DestinationScenicAdapter() {
        super(R.layout.item_home_travel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeScenicModel item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_common);
        // Only left and right padding are set; top and bottom are forced to 0.
        relativeLayout.setPadding(DensityUtil.px2dip(mContext, (float) 17), 0, DensityUtil.px2dip(mContext, (float) 17), 0);

        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);

        // Blank fields are written too, so a reused row keeps no image or text of another item.
        UtilsImage.setImageForPicasso(mContext, item.getScenicPic(), iv_image);

        tv_title.setText(item.getScenicName());

        tv_describe.setText(UtilsString.delTagsForContent(item.getScenicSynopsis()));
    }
}
