/*
 * One page of the home hot-scenic carousel: a three-column grid RecyclerView built in code with
 * its own HomeScenicRVAdapter. bindModel hands this page's HomeScenicModel list to that adapter.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.module.home.adapter.HomeScenicRVAdapter;

import java.util.List;

/**
 * 首页热门景点轮播的一页：三列网格，经 HomeScenicRVAdapter 列出本页景点.
 */
public class HomeScenicView extends RecyclerView {

    private final HomeScenicRVAdapter mAdapter;

    public HomeScenicView(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, 3));
        // No over-scroll glow or bounce on the grid.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new HomeScenicRVAdapter(context);
        setAdapter(mAdapter);
    }

    public void bindModel(List<HomeScenicModel> models) {
        mAdapter.updateMode(models);
    }
}
