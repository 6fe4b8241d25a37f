/*
 * BaseAdapter that shows DestinationScenicModel objects in a GridView. getItem returns the whole
 * model, so a click handler can read the chosen scenic spot, while getView shows only its scenic
 * name.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;

import java.util.List;

/**
 * 城市行里的景点标签网格：每格显示一个景点名，getItem 返回该景点.
 */
public class HomeCityGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DestinationScenicModel> mData;

    public HomeCityGridViewAdapter(Context context, List<DestinationScenicModel> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DestinationScenicModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates item_home_city_grid only when no recycled view is passed in; otherwise only
            // the text is replaced.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_city_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_home_city_grid)).setText(getItem(position).getScenicName());
        return convertView;
    }
}
