/*
 * Shows paged search results from getSelect(city, timesel, labelIds, inSeason, sortBy, pageSize),
 * with a header whose two buttons switch the sort order, and opens CityDetailsActivity for a
 * tapped row. The labels, city and timesel come from the starting intent, and a fixed city name is
 * used when none is given. Each request joins the label ids into a comma-separated string. A
 * refresh resets pageIndex to 1 and pageSize to 10, a load-more adds one and ten, and the callback
 * replaces or appends rows according to pageIndex. setListener uses the header views and the
 * adapter made in initReycclerView, so it must run after initData.
 */
package com.dorrevio.railtravel.news.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorrevio.railtravel.news.model.HomeSelectModel;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeSelectAdapter;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页精选页面
 */
public class HomeSelectActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private TextView tv_city,tv_time;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_home_select;
    private HomeSelectAdapter selectAdapter;
    /**
     * Replaced by the intent extra in setContentView, which can leave it null; getSelectData
     * allows for that.
     */
    private List<Integer> labels= new ArrayList<>();//标签
    private String city;
    private int timesel = 0; //月份
    private int sortBy = 0;//排序（根据城市 0，1 根据月份）
    /**
     * Never changed in this class, so every request sends 0.
     */
    private int inSeason = 0;//是否淡旺季
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Total rows requested from the start: after two load-mores pageIndex is 3 and pageSize is 30.
     */
    private int pageSize = 10;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_select);
        labels = getIntent().getIntegerArrayListExtra("labels");
        city = getIntent().getStringExtra("city");
        // A missing or empty city extra falls back to this fixed city name.
        if (TextUtils.isEmpty(city))city = "北京";
        // Defaults to 0 when the extra is absent.
        timesel = getIntent().getIntExtra("timesel",0);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv_home_select = (RecyclerView) findViewById(R.id.rv_home_select);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        initToolBar();
        initReycclerView();
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar(){
        mToolBar.setTitle("");
        // The title is a fixed string, not the city.
        tv_title.setText("搜索结果");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("WrongConstant")
    private void initReycclerView(){
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // tv_city and tv_time live in this header row, not in the activity layout, so they are
        // looked up in the inflated view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_home_select_head,null);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        rv_home_select.setLayoutManager(new LinearLayoutManager(this));
        rv_home_select.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,R.drawable.rv_lin)));
        selectAdapter = new HomeSelectAdapter();
        selectAdapter.addHeaderView(view);
        selectAdapter.openLoadAnimation(546);
        rv_home_select.setAdapter(selectAdapter);
    }

    private void getSelectData(){
        // Example: labels [3, 7, 12] become "3,7,12"; a null or empty list leaves the buffer
        // empty.
        StringBuffer buffers = new StringBuffer();
        if (labels!=null && labels.size()>0){
            for (int i = 0; i<labels.size();i++){
                if (i == 0){
                    buffers.append(labels.get(i));
                }else{
                    buffers.append(",").append(labels.get(i));
                }
            }
        }
        String labelIds = "";
        // labelIds stays "" unless at least one label was appended.
        if (!TextUtils.isEmpty(buffers.toString().trim())) labelIds = buffers.toString();
        RequestInterface service = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<List<HomeSelectModel>> call = service.getSelect(city,timesel,labelIds,inSeason,sortBy,pageSize); //包装成Call,设置请求
        call.enqueue(new retrofit2.Callback<List<HomeSelectModel>>() {
            @Override
            public void onResponse(Call<List<HomeSelectModel>> call, Response<List<HomeSelectModel>> response) {
                // Unlike the other two lists, a null or empty body on a refresh leaves the
                // previous rows in place.
                if (response.body()!=null && response.body().size()>0){
                    if (pageIndex == 1){
                        selectAdapter.setNewData(response.body());
                    }else{
                        // Only the rows UtilsListRepeat.repeat returns for this response and the
                        // shown data are appended.
                        List<HomeSelectModel> dats = UtilsListRepeat.repeat(response.body(),selectAdapter.getData());
                        if (dats!=null && dats.size()>0){
                            selectAdapter.addData(dats);
                            // Example: asking for 20 rows and getting 6 from repeat adds the 6 and
                            // marks no more data, since 6 is under pageCount.
                            if (dats.size()<pageCount){
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            srl_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (pageIndex == 1){
                    srl_refresh.finishRefresh();
                }else{
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<HomeSelectModel>> call, Throwable e) {
                // Closes both spinners as failed, since the handler does not know which one was
                // running.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void setListener() {
        tv_city.setOnClickListener(onClickListener);
        tv_time.setOnClickListener(onClickListener);
        selectAdapter.setOnItemClickListener(onItemClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
    }

   /**
    * Each header button sets sortBy (0 for tv_city, 1 for tv_time) and resets paging to the first
    * page before requesting.
    */
   View.OnClickListener onClickListener = view->{
        switch (view.getId()){
            case R.id.tv_city:
                pageIndex = 1;
                pageSize = 10;
                sortBy = 0;
                srl_refresh.autoRefresh();
                getSelectData();
                break;
            case R.id.tv_time:
                pageIndex = 1;
                pageSize = 10;
                sortBy = 1;
                srl_refresh.autoRefresh();
                getSelectData();
                break;
        }
    };

    OnRefreshListener onRefreshListener = refreshLayout -> {
        pageIndex = 1;
        pageSize = 10;
        getSelectData();
    };
    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        pageIndex++;
        pageSize+=10;
        getSelectData();
    };

    /**
     * The tapped row's city name is the only extra passed on.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        HomeSelectModel model = (HomeSelectModel) adapter.getData().get(position);
        if (model!=null){
            Intent intent= new Intent();
            intent.setClass(this, CityDetailsActivity.class);
            intent.putExtra("cityName",model.getCityName());
            startActivity(intent);
        }
    };
}
