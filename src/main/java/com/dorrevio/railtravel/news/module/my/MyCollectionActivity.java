/*
 * Shows four collection tabs in a ViewPager kept in step with a bottom navigation bar. Selecting a
 * menu item moves the pager to a fixed index, and settling on a page selects the matching item
 * through itemId. The order of fragments in initViewPager, the indexes in the menu switch and the
 * order of itemId must therefore all match.
 */
package com.dorrevio.railtravel.news.module.my;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.module.my.adapter.MyCollectionPagerAdapter;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionCityFragment;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionScenicFragment;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionTravelsFragment;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionTripFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyCollectionActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private BottomNavigationView bnv_collection;
    private ViewPager vp_collection;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        bnv_collection = (BottomNavigationView) findViewById(R.id.bnv_collection);
        vp_collection = findViewById(R.id.vp_collection);

    }

    @Override
    protected void initData() {
        initToolBar();
        initViewPager();

    }
    private void initToolBar(){
        mToolBar.setTitle("");
        tv_title.setText("我的收藏");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Page order: 0 scenic, 1 city, 2 trip, 3 travels. This is the same order used by itemId and
     * by the menu switch.
     */
    private void initViewPager(){
        List<Fragment> list = new ArrayList<>();
        list.add(CollectionScenicFragment.newInstance());
        list.add(CollectionCityFragment.newInstance());
        list.add(CollectionTripFragment.newInstance());
        list.add(CollectionTravelsFragment.newInstance());

        MyCollectionPagerAdapter adapter = new MyCollectionPagerAdapter(getSupportFragmentManager(),list);
        vp_collection.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        bnv_collection.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        vp_collection.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Returning true lets the bar show the tapped item as selected. setCurrentItem then fires
     * onPageSelected, which selects that same item again. The cycle stops there because ViewPager
     * reports no change for a page that is already current.
     */
    BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()){
                case R.id.menu_scenic:
                    vp_collection.setCurrentItem(0);
                    break;
                case R.id.menu_city:
                    vp_collection.setCurrentItem(1);
                    break;
                case R.id.menu_trip:
                    vp_collection.setCurrentItem(2);
                    break;
                case R.id.menu_travels:
                    vp_collection.setCurrentItem(3);
                    break;
                // Unknown ids leave the page unchanged, but the item is still marked selected.
                default:
                    break;
            }

            return true;
        }
    };
    /**
     * Indexed by page position, so it needs one entry per page; a missing entry makes
     * onPageSelected throw ArrayIndexOutOfBoundsException.
     */
    int[] itemId = {
            R.id.menu_scenic,
            R.id.menu_city,
            R.id.menu_trip,
            R.id.menu_travels
    };
    ViewPager.OnPageChangeListener onPageChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, swiping to position 2 selects menu_trip.
            bnv_collection.setSelectedItemId(itemId[position]);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };



}
