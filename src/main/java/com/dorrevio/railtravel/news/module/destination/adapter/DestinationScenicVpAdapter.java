/*
 * Supplies ViewPager pages of scenic spots, one CommonAdvView per HomeScenicModel in the list
 * given to updateView. Tapping a page opens a detail screen: the web view with type 1 when
 * scenicType is 0, otherwise the native scenic detail page. Because getItemPosition reports every
 * page as gone, each updateView makes the pager discard and rebuild all pages from the new list.
 */
package com.dorrevio.railtravel.news.module.destination.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.widget.CommonAdvView;

import java.util.List;

public class DestinationScenicVpAdapter extends PagerAdapter {
    /**
     * Used both to build each page view and to start the detail activity.
     */
    private Context mContext;
    private List<HomeScenicModel> mData;
    private int mChildCount = 0;

    public DestinationScenicVpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateView(List<HomeScenicModel> mData) {
        // The list is kept by reference, so later changes the caller makes to it show in later
        // page builds and clicks.
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks instantiateItem for no position
        // before updateView supplies data.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // 记录最新的页面数量
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CommonAdvView commonView = new CommonAdvView(mContext);
        commonView.bindCommonView(mData.get(position));
        commonView.setOnClickListener(v -> {
            // The model is looked up again by position at click time, so the click follows
            // whatever list is current then.
            HomeScenicModel model = mData.get(position);
            Intent intent = new Intent();
            if (model.getScenicType() == 0) {
                intent.setClass(mContext, DetailsWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("discoveryId", model.getScenicId());
                intent.putExtra("discoveryName", model.getScenicName());
            } else {
                intent.setClass(mContext, ScenicDetailActivity.class);
                intent.putExtra("id", model.getScenicId());
            }
            mContext.startActivity(intent);
        });
        // The page must be added to the container and returned as is, since isViewFromObject
        // matches a page only to that same view.
        container.addView(commonView);
        return commonView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Reporting POSITION_NONE for every page makes ViewPager destroy and recreate each one after
     * notifyDataSetChanged; e.g. a list shrinking from 5 to 3 leaves no stale pages behind.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;   //每次都刷新
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
