/*
 * FragmentPagerAdapter over a caller-owned fragment list, one page per entry in list order;
 * subclasses add tab titles.
 */
package com.dorrevio.railtravel.news.module.my.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序一页一个Fragment的ViewPager适配器（我的收藏；我的订单、发现、门票页也用它）.
 * 页面可见时仍回调 setUserVisibleHint.
 */
public class MyCollectionPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public MyCollectionPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // This behaviour keeps setUserVisibleHint calls coming, and UtilsHandleBack reads
        // getUserVisibleHint to skip pages that are off screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager has no fragment for the page yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
