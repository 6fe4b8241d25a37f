/*
 * Pager adapter for two ticket pages; it reuses the one-fragment-per-page behaviour of
 * MyCollectionPagerAdapter and adds fixed tab titles.
 */
package com.dorrevio.railtravel.news.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrevio.railtravel.news.module.my.adapter.MyCollectionPagerAdapter;

import java.util.List;

/**
 * 景点详情的门票标签页：第0页门票列表，第1页预定须知.
 */
public class TicketPagerAdapter extends MyCollectionPagerAdapter {

    private static final String[] TITLES = {"门票", "预定须知"};

    public TicketPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the two titles get a null title.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
