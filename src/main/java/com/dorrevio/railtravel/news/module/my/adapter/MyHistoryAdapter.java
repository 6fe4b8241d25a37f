/*
 * Binds a history entry to each list row with a picture, a name and a description. Each field is
 * checked for emptiness on every bind. A filled field is shown and an empty one clears its view,
 * so a reused row keeps none of an older entry's content.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.my.model.HistoryModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsString;

public class MyHistoryAdapter extends BaseQuickAdapter<HistoryModel, BaseViewHolder> {

    public MyHistoryAdapter() {
        // No initial list is passed, so rows come from data the owning screen sets later.
        super(R.layout.item_my_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryModel item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDescribe = helper.getView(R.id.tv_describe);

        if (!TextUtils.isEmpty(item.getHistoryPic())) {
            UtilsImage.setImageForPicasso(mContext, item.getHistoryPic(), ivImage);
        } else {
            // A null path goes to the image helper when the entry has no picture.
            UtilsImage.setImageForPicasso(mContext, null, ivImage);
        }

        if (!TextUtils.isEmpty(item.getHistoryName())) {
            tvTitle.setText(item.getHistoryName());
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(item.getHistoryInfo())) {
            // The info text goes through delTagsForContent before display, like travel note
            // content. Empty info empties the description view.
            tvDescribe.setText(UtilsString.delTagsForContent(item.getHistoryInfo()));
        } else {
            tvDescribe.setText("");
        }

    }
}
