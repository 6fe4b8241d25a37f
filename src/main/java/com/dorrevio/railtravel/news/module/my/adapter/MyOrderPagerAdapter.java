/*
 * Two-page order pager that uses MyCollectionPagerAdapter unchanged and sets no page titles.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 我的订单：火车票、门票两页.
 */
public class MyOrderPagerAdapter extends MyCollectionPagerAdapter {

    public MyOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
