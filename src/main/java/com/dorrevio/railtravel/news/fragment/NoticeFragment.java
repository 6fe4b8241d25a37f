/*
 * Page that shows a booking notice as HTML text inside a HighlyAdaptiveViewPager. The notice is
 * stored in the fragment's arguments by newInstance, so it can be read again after the system
 * recreates the fragment through the no-argument constructor.
 */
package com.dorrevio.railtravel.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.widget.HighlyAdaptiveViewPager;

/**
 * description ：预定须知
 */
@SuppressLint("ValidFragment")
public class NoticeFragment extends BaseFragment {

    HighlyAdaptiveViewPager viewPager;

    public NoticeFragment(HighlyAdaptiveViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public NoticeFragment() {
    }

    public static NoticeFragment newInstance(HighlyAdaptiveViewPager viewPager, String notice) {
        NoticeFragment noticeFragment = new NoticeFragment(viewPager);
        Bundle bundle = new Bundle();
        bundle.putString("notice", notice);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    private TextView tv_notice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This overrides the base inflation, so the 0 from setContentView is never used; the view
        // is inflated with no parent and then handed to the pager.
        View v = inflater
                .inflate(R.layout.fragment_notice, null);
        if (viewPager == null) {//系统重建时没有传入ViewPager，取其所在的ViewPager
            viewPager = (HighlyAdaptiveViewPager) container;
        }
        // The slot is fixed at 1, while TicketFragment reports its view under 0.
        viewPager.setObjectForPosition(v, 1);
        return v;
    }

    @Override
    protected void findIDs(View view) {
        tv_notice = view.findViewById(R.id.tv_notice);
    }

    @Override
    public void initData() {
        String notice = getArguments().getString("notice");
        // A null or empty notice leaves the text view showing its layout default.
        if (!TextUtils.isEmpty(notice)) {
            tv_notice.setText(Html.fromHtml(notice));
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public int setContentView() {
        return 0;
    }
}
