/*
 * A two-page ViewPager adapter for scenic spots: page 0 shows scenic_rv1 and page 1 shows
 * scenic_rv2, each in a new HomeScenicView. updateView swaps in both lists and notifies the pager.
 * Because getItemPosition reports every page as gone, the pager destroys and rebuilds both pages,
 * so the new lists get bound.
 */
package com.dorrevio.railtravel.news.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.widget.HomeScenicView;

import java.util.List;

/**
 * 景区-适配器
 */
public class HomeScenicAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeScenicModel> scenic_rv1;
    private List<HomeScenicModel> scenic_rv2;

    private int mChildCount = 0;

    public HomeScenicAdapter(Context context) {
        mContext = context;
    }

    public void updateView(List<HomeScenicModel> scenic_rv1, List<HomeScenicModel> scenic_rv2) {
        this.scenic_rv1 = scenic_rv1;
        this.scenic_rv2 = scenic_rv2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always two pages, even when the lists are null or empty. Before updateView, bindModel
        // gets null.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager call destroyItem and instantiateItem again after each
        // notify. Without it, existing pages would keep their old lists.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is its own object, as isViewFromObject expects, so removing it from the
        // container is the whole cleanup.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeScenicView view = new HomeScenicView(mContext);

        // Any position other than 0 binds the second list.
        if(position == 0) {
            view.bindModel(scenic_rv1);
        }else {
            view.bindModel(scenic_rv2);
        }

        container.addView(view);
        return view;
    }
}
