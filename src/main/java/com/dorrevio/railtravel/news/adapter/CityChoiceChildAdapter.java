/*
 * Lists city names as plain text rows, binding each String to the tv_city_name view of an
 * item_city_choice_child row through BaseQuickAdapter's single-layout binding.
 */
package com.dorrevio.railtravel.news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.city.CityChoiceChildActivity;

import java.util.List;

/**
 * 城市选择
 */
public class CityChoiceChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityChoiceChildAdapter(CityChoiceChildActivity cityChoiceChildActivity, @Nullable List<String> data) {
        // Each row inflates item_city_choice_child, and the list passed in supplies one String per
        // row, in order.
        super(R.layout.item_city_choice_child, data);
    }

    /**
     * Null or empty names empty the row, so a recycled row keeps no city name it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        if (!TextUtils.isEmpty(item)) {
            tv_city_name.setText(item);
        } else {
            tv_city_name.setText("");
        }
    }
}
