/*
 * Shows a vertical list of trip recommendations for the city passed in the intent, with
 * pull-to-refresh and load-more. Both gestures call loadScanTravel, which sends only the city and
 * a cumulative `pageSize` that grows by 10 per load-more. Because of this, each later response
 * repeats items already shown and is deduplicated against the adapter's data before appending.
 * `pageIndex` is used only locally, to choose between replacing the list and appending to it.
 * Tapping an item opens its web detail page.
 */
package com.dorrevio.railtravel.news.module.destination;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.module.destination.adapter.DestinationTripAdapter;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherTripModel;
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

/**
 * 类名称: 发现精选---行程推荐列表页
 */
public class DestinationTripMoreActivity extends BaseActivity {

    private Toolbar mToolBar;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_destination_travels_more;

    /**
     * Holds the displayed trips; its data is the list that later responses are deduplicated
     * against.
     */
    private DestinationTripAdapter mAdapter;

    /**
     * 城市名称
     */
    private String city;
    /**
     * 初始页码
     */
    private int pageIndex = 1;
    /**
     * 每页显示条数：移动端默认固定为10条
     */
    private int pageCount = 10;
    /**
     * 查询指定条目
     */
    private int pageSize = 10;
    private TextView tv_title;

    @Override
    protected void setContentView() {
        city = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_destination_travels_more);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        // The title TextView is looked up inside the toolbar; initToolBar blanks the toolbar's own
        // title so only this view shows text.
        tv_title = mToolBar.findViewById(R.id.tv_title);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_destination_travels_more = findViewById(R.id.rv_destination_travels_more);
    }

    @Override
    protected void initData() {
        initToolBar();
        initRecyclerVew();
        // Triggers onRefreshListener, which performs the first load.
        srl_refresh.autoRefresh();
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("行程推荐");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_destination_travels_more.setLayoutManager(new LinearLayoutManager(this));
        rv_destination_travels_more.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.rv_lin)));

        mAdapter = new DestinationTripAdapter();
        mAdapter.openLoadAnimation(546);
        rv_destination_travels_more.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);

        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 下拉刷新
     */
    OnRefreshListener onRefreshListener = refreshLayout -> {
        // Resetting to page 1 makes the next response replace the list instead of appending, and
        // shrinks the request back to 10 items.
        pageIndex = 1;
        pageSize = 10;
        loadScanTravel();
    };

    /**
     * 加载更多
     */
    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        // Example: after two load-mores pageIndex is 3 and pageSize 30, so the server is asked for
        // up to 30 items, of which the first 20 should already be shown.
        pageIndex = pageIndex + 1;
        pageSize += 10;
        loadScanTravel();
    };

    /**
     * 加载行程推荐数据
     */
    private void loadScanTravel() {
        RetrofitManager.getInstance().create(RequestInterface.class)
                .loadScanJourney(city, pageSize)
                .enqueue(new Callback<DestinationOtherTripModel>() {
                    @Override
                    public void onResponse(Call<DestinationOtherTripModel> call,
                                           Response<DestinationOtherTripModel> response) {
                        // A body with an empty list skips all list updates but still ends the
                        // refresh or load below.
                        if (response.body() != null && response.body().getCityJourney().size() > 0) {
                            if (pageIndex == 1) {
                                mAdapter.setNewData(response.body().getCityJourney());
                            } else {
                                //去重
                                List repeat = UtilsListRepeat.repeat(response.body().getCityJourney(), mAdapter.getData());
                                if (repeat != null && repeat.size() > 0) {
                                    mAdapter.addData(repeat);
                                    // Fewer than pageCount (10) new items means the end is
                                    // reached; e.g. asking for 30, getting 25 with 20 already
                                    // shown leaves 5, so load-more is disabled.
                                    if (repeat.size() < pageCount) {
                                        srl_refresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Nothing new after filtering also ends paging.
                                    srl_refresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        // pageIndex tells which gesture started this call, so only that one is
                        // finished here.
                        if (pageIndex == 1) {
                            srl_refresh.finishRefresh();
                        } else {
                            srl_refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Call<DestinationOtherTripModel> call, Throwable throwable) {
                        // Failure finishes both indicators as failed. pageIndex and pageSize keep
                        // their incremented values, so the next load-more asks for 10 more.
                        srl_refresh.finishRefresh(false);
                        srl_refresh.finishLoadMore(false);
                    }
                });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The cast expects the adapter to hold only DestinationJourneyModel items; a null item
        // opens nothing.
        DestinationJourneyModel item = (DestinationJourneyModel) adapter.getData().get(position);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClass(this, DetailsWebViewActivity.class);
            intent.putExtra("type", 3);//浏览旅游行程详情页
            intent.putExtra("discoveryId", item.getTripId());
            intent.putExtra("discoveryName", item.getTripTitle());
            startActivity(intent);
        }};
}
