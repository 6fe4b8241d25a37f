/*
 * Hosts a tabbed pager of four child fragments inside the find screen. After findIDs binds the
 * TabLayout and ViewPager, initData fills the fragment list and links the tabs to the pager
 * through FindViewPagerAdapter. It stays registered on the event bus so that a FIND_VIEWPAGER
 * event can send the pager back to its first page.
 */
package com.dorrevio.railtravel.news.module.main.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.module.find.HotelFragment;
import com.dorrevio.railtravel.news.module.find.ScenicSpotFragment;
import com.dorrevio.railtravel.news.module.find.TrainTicketsFragment;
import com.dorrevio.railtravel.news.module.find.TripFragment;
import com.dorrevio.railtravel.news.module.find.adapter.FindViewPagerAdapter;
import com.dorrevio.railtravel.news.utils.UtilsHandleBack;

import java.util.ArrayList;

public class FindNewFragment extends BaseFragment {

    /**
     * Child pages in tab order, filled once by initView; index i here must match titles[i].
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels, one for each entry of fragments, in the same order.
     */
    private String[] titles = new String[]{"酒店", "火车票", "景点", "出行相关"};
    private TabLayout tabLayout;
    private ViewPager vp_find;
    private FindViewPagerAdapter viewPagerAdapter;

    public static FindNewFragment newInstance() {
        return new FindNewFragment();
    }

    @Override
    protected void findIDs(View view) {

        tabLayout = view.findViewById(R.id.tb_find);
        vp_find = view.findViewById(R.id.vp_find);

    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * Needs findIDs to have run first, since it touches tabLayout and vp_find directly.
     */
    private void initView() {

        fragments.add(HotelFragment.newInstance());
        fragments.add(TrainTicketsFragment.newInstance());

        fragments.add(ScenicSpotFragment.newInstance());

        fragments.add(TripFragment.newInstance());

        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Child fragments are managed by this fragment's child FragmentManager, so they share its
        // lifecycle.
        viewPagerAdapter = new FindViewPagerAdapter(fragments, getChildFragmentManager());
        // With four pages and a limit of 4 on each side, every page stays alive once it has been
        // created, so switching tabs never rebuilds one.
        vp_find.setOffscreenPageLimit(4);
        vp_find.setAdapter(viewPagerAdapter);
        // Passing false means the tabs are not repopulated automatically when the adapter reports
        // a data-set change.
        tabLayout.setupWithViewPager(vp_find, false);

    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        switch (event.getCode()) {
            case EventCode.FIND_VIEWPAGER:
                // Events can arrive before findIDs has bound the pager, so the null check stops a
                // crash in that window.
                if (vp_find != null) {
                    vp_find.setCurrentItem(0);
                }
                break;
        }

    }

    @Override
    protected void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onBackPressed() {

        // Back handling is handed to UtilsHandleBack, which decides from this fragment whether the
        // press was consumed.
        return UtilsHandleBack.handleBackPress(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_find_new;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true is what lets onEventBusCome receive the FIND_VIEWPAGER event.
        return true;
    }
}
