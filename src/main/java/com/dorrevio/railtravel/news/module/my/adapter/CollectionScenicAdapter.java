/*
 * Binds a collected scenic spot to each list row, showing its picture through the Picasso image
 * helper and its name as the title.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;

public class CollectionScenicAdapter extends BaseQuickAdapter<HomeScenicModel, BaseViewHolder> {

    public CollectionScenicAdapter() {
        // The null second argument gives the adapter no initial list, so items come later from the
        // screen that owns it.
        super(R.layout.item_collection_scenic, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeScenicModel item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);

        // An empty picture or name clears that view rather than leaving it as it was.
        if (!TextUtils.isEmpty(item.getScenicPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getScenicPic(), ivImage);
        } else {
            // A null path, not the empty string, is handed to the image helper.
            UtilsImage.setImageForPicasso(mContext, null, ivImage);
        }

        if (!TextUtils.isEmpty(item.getScenicName())) {
            tvTitle.setText(item.getScenicName());
        } else {
            tvTitle.setText("");
        }

    }
}
