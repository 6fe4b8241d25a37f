/*
 * Binds city rows: a picture, a name, and a grid of the city's scenic spots. Tapping a spot opens
 * ScenicDetailActivity with that spot's id. The adapter starts with no data, so rows appear only
 * after data is set through the BaseQuickAdapter methods.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.model.CityNameMoreModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.utils.UtilsImage;

public class HomeCityMoreAdapter extends BaseQuickAdapter<CityNameMoreModel, BaseViewHolder> {

    public HomeCityMoreAdapter() {
        super(R.layout.item_home_city, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityNameMoreModel item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        GridView gv_label = helper.getView(R.id.gv_label);

        // Empty fields empty their view, so a reused row keeps nothing it showed before.
        if(!TextUtils.isEmpty(item.getCityImg())) {
            UtilsImage.setImageForPicasso(mContext, item.getCityImg(), iv_image);
        } else {
            UtilsImage.setImageForPicasso(mContext, null, iv_image);
        }

        if(!TextUtils.isEmpty(item.getCityName())) {
            tv_title.setText(item.getCityName());
        } else {
            tv_title.setText("");
        }

        // With no spots, the grid is emptied, so a reused row shows none of another city's spots.
        if(item.getScenicAttr() != null && item.getScenicAttr().size() > 0) {
            gv_label.setAdapter(new HomeCityGridViewAdapter(mContext, item.getScenicAttr()));
            // The listener is replaced on every bind and reads the tapped spot from the grid's own
            // adapter, so a reused row opens the current city's spot.
            gv_label.setOnItemClickListener((parent, view, position, id) -> {
                // The cast needs HomeCityGridViewAdapter.getItem to return a
                // DestinationScenicModel.
                DestinationScenicModel model = (DestinationScenicModel) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(mContext, ScenicDetailActivity.class);
                intent.putExtra("id", model.getScenicId());
                mContext.startActivity(intent);
            });
        } else {
            gv_label.setAdapter(null);
        }
    }
}
