/*
 * Shows a paged list of travel notes for one city, with pull-to-refresh and load-more from a
 * SmartRefreshLayout, a header row that opens the city picker, and rows that open a web detail
 * page. The city comes from the "city" extra, or CustomApplication.city when that is empty.
 * initData then builds the toolbar and list and starts a refresh. Both gesture listeners set
 * pageIndex and pageSize and then call getTravelMoreData, whose callback reads pageIndex to choose
 * between replacing and appending rows. setListener uses rl_head and moreAdapter, so it needs
 * initData to have run first.
 */
package com.dorrevio.railtravel.news.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeTravelMoreAdapter;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTravelsMoreActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TextView tv_title;

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_home_travel;
    private HomeTravelMoreAdapter moreAdapter;

    private RelativeLayout rl_head;

    private View headView;
    private String city;
    /**
     * pageIndex only separates the first page (1) from later loads; it is never sent to the
     * server.
     */
    private int pageIndex = 1;
    /**
     * Threshold for the end of the list: a load-more that appends fewer than this many rows stops
     * further loading.
     */
    private int pageCount = 10;
    /**
     * Row count sent with each request; it grows by 10 per load-more, so every request asks for
     * the list from the start again.
     */
    private int pageSize = 10;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_travel);
    }

    @Override
    protected void findIDs() {
        // May be null; initData falls back to the application-wide city.
        city = getIntent().getStringExtra("city");

        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv_home_travel = (RecyclerView) findViewById(R.id.rv_home_travel);
    }

    @Override
    protected void initData() {
        if(TextUtils.isEmpty(city)) {
            city = CustomApplication.city;
        }
        initToolBar();
        initRecyclerVew();
        // Goes through onRefreshListener, so the first load takes the same path as a
        // pull-to-refresh, with pageIndex 1.
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar(){
        mToolBar.setTitle("");
        tv_title.setText("更多游记");
        setSupportActionBar(mToolBar);
        // setSupportActionBar on the line above gives the activity an action bar, so
        // requireNonNull does not throw here.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void receiveEvent(Event event) {
        // 1004: city selected
        if(event.getCode() == EventCode.HOME_TRAVELS_MORE_TO_CITY_CHOICE) {
            // An event with empty content changes nothing. Otherwise the title changes from the
            // fixed heading to the city name, and the refresh resets paging.
            if(!TextUtils.isEmpty(event.getContent())) {
                city = event.getContent();
                tv_title.setText(city);
                srl_refresh.autoRefresh();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_home_travel.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.rv_lin)));
        rv_home_travel.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new HomeTravelMoreAdapter();
        moreAdapter.openLoadAnimation(546);

        // Inflated without a parent and added as an adapter header; its rl_head opens the city
        // picker.
        headView = LayoutInflater.from(this).inflate(R.layout.item_home_scenic_more_head, null);
        rl_head = headView.findViewById(R.id.rl_head);
        moreAdapter.addHeaderView(headView);

        rv_home_travel.setAdapter(moreAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        rl_head.setOnClickListener(onClickListener);
        moreAdapter.setOnItemClickListener(onItemClickListener);
    }

    private void getTravelMoreData(){
        RequestInterface apiService = RetrofitManager.getInstance().create(RequestInterface.class);
        // Only city and pageSize go out. With pageSize at 20 the server returns up to 20 rows from
        // the start, not rows 11 to 20.
        Call<List<DestinationTravelModel>> call = apiService.getdTravelMore(city, pageSize);
        call.enqueue(new Callback<List<DestinationTravelModel>>() {
            @Override
            public void onResponse(Call<List<DestinationTravelModel>> call, Response<List<DestinationTravelModel>> response) {
                // A null or empty body empties the list on a refresh and adds nothing on a
                // load-more.
                if(response.body() != null && response.body().size() > 0) {
                    // First page: the response replaces everything shown.
                    if(pageIndex == 1) {
                        moreAdapter.setNewData(response.body());
                    }else {
                        // The response and the rows already shown go to UtilsListRepeat.repeat,
                        // and only the list it returns is appended.
                        List<DestinationTravelModel> models = UtilsListRepeat.repeat(response.body(), moreAdapter.getData());
                        if(models != null && models.size() > 0) {
                            moreAdapter.addData(models);

                            // For example, 6 appended rows is below pageCount (10), so load-more
                            // is closed with no more data.
                            if(models.size() < pageCount) {
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            srl_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else if(pageIndex == 1) {
                    moreAdapter.setNewData(null);
                }

                // Ends whichever gesture started the request, judged by pageIndex.
                if(pageIndex == 1) {
                    srl_refresh.finishRefresh();
                }else {
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<DestinationTravelModel>> call, Throwable t) {
                // The callback cannot tell which gesture failed, so both are ended as
                // unsuccessful. pageIndex and pageSize keep the values the listener gave them.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }

    //------------------------------------------------- 点击事件 -------------------------------------------------

    OnRefreshListener onRefreshListener = refreshLayout -> {
        // Resets paging, so the callback replaces the list and the next load-more asks for 20
        // rows.
        pageIndex = 1;
        pageSize = 10;
        getTravelMoreData();
    };

    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        // After a refresh, successive loads ask for 20, then 30, then 40 rows.
        pageIndex++;
        pageSize = pageSize + 10;
        getTravelMoreData();
    };

    View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        if(viewId == R.id.rl_head){
            Intent intent = new Intent();
            // No result is read back here; receiveEvent is where a chosen city is taken in.
            intent.setClass(HomeTravelsMoreActivity.this, CityChoiceActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The item is taken from the adapter's data at the tapped position and opens the detail
        // page with its id, title and URL, under type 4.
        DestinationTravelModel model = (DestinationTravelModel) adapter.getData().get(position);
        if(model != null) {
            Intent intent = new Intent();
            intent.setClass(HomeTravelsMoreActivity.this, DetailsWebViewActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("discoveryId", model.getTravelsId());
            intent.putExtra("discoveryName", model.getTravelsTitle());
            intent.putExtra("childUrl", model.getTravelsUrl());
            startActivity(intent);
        }
    };
}
