/*
 * Fragment pager for the find page with four fixed tab titles; paging behaviour comes unchanged
 * from MyCollectionPagerAdapter.
 */
package com.dorrevio.railtravel.news.module.find.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrevio.railtravel.news.module.my.adapter.MyCollectionPagerAdapter;

import java.util.List;

/**
 * 发现页的四个子页，标题即标签栏显示的文字（顺序与 FindNewFragment 添加的页面一致）.
 */
public class FindViewPagerAdapter extends MyCollectionPagerAdapter {

    private static final String[] TITLES = {"酒店", "火车票", "景点", "出行相关"};

    public FindViewPagerAdapter(List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles map to positions 0 to 3, so the fragment list must be in the same order; any
        // further page gets null.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
