/*
 * Shows the sub-city names passed in the "city" extra as a divided vertical list and returns the
 * one tapped. A tap posts the name as CITY_CHOICE_TO_CHILD and finishes, and CityChoiceActivity
 * relays that event under its own code. The back icon finishes without posting anything.
 */
package com.dorrevio.railtravel.news.module.city;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.adapter.CityChoiceChildAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityChoiceChildActivity extends BaseActivity {


    private RecyclerView rv_city_choice_child;

    private List<String> mData = new ArrayList<>();
    private CityChoiceChildAdapter mAdapter;

    @Override
    protected void setContentView() {
        // A missing extra yields null here, replacing the empty default list.
        mData = getIntent().getStringArrayListExtra("city");
        setContentView(R.layout.activity_city_choice_child);
    }

    @Override
    protected void findIDs() {
        rv_city_choice_child = findViewById(R.id.rv_city_choice_child);
    }

    @Override
    protected void initData() {
        rv_city_choice_child.setLayoutManager(new LinearLayoutManager(this));
        rv_city_choice_child.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.rv_lin)));
        // The adapter shows mData, so a click position indexes back into that same list.
        mAdapter = new CityChoiceChildAdapter(this, mData);
        rv_city_choice_child.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Relies on mAdapter already having been created in initData.
        mAdapter.setOnItemClickListener(onItemClickListener);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // Reads mData at click time, so it sees the list set from the intent.
        String city = mData.get(position);
        UtilsEventBus.sendEvent(new Event<String>(EventCode.CITY_CHOICE_TO_CHILD, city));
        finish();
    };
}
