/*
 * Binds scenic spot rows with a picture, a name and a synopsis stripped by
 * UtilsString.delTagsForContent. The adapter starts with no data. Empty fields empty their view,
 * so reused rows show nothing stale.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;

public class HomeScenicMoreAdapter extends BaseQuickAdapter<DestinationScenicModel, BaseViewHolder> {

    public HomeScenicMoreAdapter() {
        // Shares item_home_travel with HomeTravelMoreAdapter, so that layout must provide
        // iv_image, tv_title and tv_describe.
        super(R.layout.item_home_travel, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationScenicModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_describe = helper.getView(R.id.tv_describe);

        // An empty picture still passes null to the loader, so the image a reused row showed
        // before is replaced.
        if(!TextUtils.isEmpty(item.getScenicPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getScenicPic(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if(!TextUtils.isEmpty(item.getScenicName())) {
            tv_title.setText(item.getScenicName());
        } else {
            tv_title.setText("");
        }

        // The synopsis goes through UtilsString.delTagsForContent before display. An empty one
        // empties the text in a reused row.
        if(!TextUtils.isEmpty(item.getScenicSynopsis())) {
            tv_describe.setText(UtilsString.delTagsForContent(item.getScenicSynopsis()));
        } else {
            tv_describe.setText("");
        }
    }
}
