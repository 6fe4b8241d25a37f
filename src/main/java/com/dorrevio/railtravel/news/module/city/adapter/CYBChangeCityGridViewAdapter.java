/*
 * Plain BaseAdapter that shows a list of city names in a GridView. Each cell inflates
 * item_cyb_change_city_grid once, and afterwards only its text is reset.
 */
package com.dorrevio.railtravel.news.module.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevio.railtravel.R;

import java.util.List;

/**
 * 选择城市页头部的热门城市网格：每格一个城市名.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mCities;

    public CYBChangeCityGridViewAdapter(Context context, List<String> cities) {
        this.mContext = context;
        this.mCities = cities;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, so getItem is never asked for a position in that case.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Runs only when the grid passes no recycled cell; the parent supplies layout params,
            // but attachToRoot is false because the grid attaches the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cyb_change_city_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_cyb_change_city)).setText(getItem(position));
        return convertView;
    }
}
