/*
 * Pages a list of CommonAdvModel banners in a ViewPager, each page a new CommonAdvView bound to
 * one model, whose click opens either a web view screen or a share screen. updateView swaps the
 * list and refreshes. Because getItemPosition answers POSITION_NONE, the pager drops and rebuilds
 * every page on each refresh, so all pages show the new list.
 */
package com.dorrevio.railtravel.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.widget.CommonAdvView;

import java.util.List;

public class CommonAdvAdapter extends PagerAdapter {
    private int mChildCount = 0;
    private Context mContext;
    /**
     * Null until updateView is called; getCount treats null as zero pages.
     */
    private List<CommonAdvModel> mData;


    public CommonAdvAdapter(Context context) {
        this.mContext = context;
    }

    public void updateView(List<CommonAdvModel> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CommonAdvView commonView = new CommonAdvView(mContext);
        CommonAdvModel carouselBean = mData.get(position);
        commonView.bindCommonView(carouselBean);
        // The URL is checked first: a URL that contains the fixed share-page address opens
        // ShareRedEnvelopeActivity with no extras, and any other non-empty URL opens
        // AdvWebViewActivity with url, title, id and content extras. With no URL, non-empty
        // content alone opens the web view, with the empty url still passed; when both are empty
        // the click does nothing.
        commonView.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(carouselBean.getUrl())) {
                if (carouselBean.getUrl().contains("http://www.promo.example/share/index.html")) {
                    intent.setClass(mContext, ShareRedEnvelopeActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, AdvWebViewActivity.class);
                    intent.putExtra("url", carouselBean.getUrl());
                    intent.putExtra("title", carouselBean.getTitle());
                    intent.putExtra("id", carouselBean.getId());
                    intent.putExtra("content", carouselBean.getAdvContent());
                    mContext.startActivity(intent);
                }
            } else {
                if (!TextUtils.isEmpty(carouselBean.getAdvContent())) {
                    intent.setClass(mContext, AdvWebViewActivity.class);
                    intent.putExtra("url", carouselBean.getUrl());
                    intent.putExtra("title", carouselBean.getTitle());
                    intent.putExtra("id", carouselBean.getId());
                    intent.putExtra("content", carouselBean.getAdvContent());
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(commonView);
        // The page view itself is the key object, which isViewFromObject matches by identity and
        // destroyItem removes from the container.
        return commonView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
