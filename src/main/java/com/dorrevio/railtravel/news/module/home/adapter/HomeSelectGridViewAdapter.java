/*
 * The same scenic-name grid as HomeCityGridViewAdapter, under a separate type with no added
 * behaviour.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Context;

import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;

import java.util.List;

/**
 * 精选行里的景点标签网格，与城市行的相同.
 */
public class HomeSelectGridViewAdapter extends HomeCityGridViewAdapter {

    public HomeSelectGridViewAdapter(Context context, List<DestinationScenicModel> data) {
        super(context, data);
    }
}
