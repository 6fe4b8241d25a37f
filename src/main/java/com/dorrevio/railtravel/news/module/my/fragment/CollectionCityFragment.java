/*
 * Shows the shared fragment_collection layout as a static page: it binds no views, loads no data
 * and attaches no listeners.
 */
package com.dorrevio.railtravel.news.module.my.fragment;

import android.view.View;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.fragment.BaseFragment;

public class CollectionCityFragment extends BaseFragment {

    public static CollectionCityFragment newInstance() {
        return new CollectionCityFragment();
    }

    @Override
    protected void findIDs(View view) {

    }

    @Override
    public int setContentView() {
        // This is the same layout the other collection tabs bind, but here its views stay
        // untouched.
        return R.layout.fragment_collection;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setListener() {

    }
}
