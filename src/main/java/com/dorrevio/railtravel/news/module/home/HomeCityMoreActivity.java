/*
 * Shows a paged, pull-to-refresh list of cities loaded with getCityMore(city, pageSize) and opens
 * CityDetailsActivity for a tapped row. A refresh resets pageIndex to 1 and pageSize to 10, and
 * each load-more raises them by one and by ten. The single callback uses pageIndex to either
 * replace the adapter's data or append what UtilsListRepeat.repeat returns. The search button
 * opens CityChoiceActivity, and an event carrying a city name replaces city and starts a new
 * refresh. setListener uses the adapter that initData creates, so it must run after initData.
 */
package com.dorrevio.railtravel.news.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.CityNameMoreModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeCityMoreAdapter;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class HomeCityMoreActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_seach;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_home_city;
    private HomeCityMoreAdapter moreAdapter;

    /**
     * 1 means the next response replaces the list; any larger value means it is appended.
     */
    private int pageIndex = 1;
    /**
     * Appended batches smaller than this mark the end of the list.
     */
    private int pageCount = 10;
    /**
     * Counts rows from the start of the list, not a page offset: after two load-mores pageIndex is
     * 3 and pageSize is 30.
     */
    private int pageSize = 10;
    /**
     * Sent as it is until an event supplies a city name.
     */
    private String city = "all";

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home_city);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_seach = (TextView) mToolBar.findViewById(R.id.tv_seach);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv_home_city = (RecyclerView) findViewById(R.id.rv_home_city);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        initToolBar();
        initRecyclerView();
        // The first load goes through the refresh listener, so it takes the same page-1 path as a
        // pull.
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView(){
        rv_home_city.setLayoutManager(new LinearLayoutManager(this));
        rv_home_city.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,R.drawable.rv_lin)));
        moreAdapter = new HomeCityMoreAdapter();
        moreAdapter.openLoadAnimation(546);
        rv_home_city.setAdapter(moreAdapter);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only this event code with non-empty content changes the city; any other event leaves the
        // list untouched.
        if (event.getCode()==EventCode.HOME_CITY_MORE_TO_CITY_CHOICE && !TextUtils.isEmpty(event.getContent())){
            city = event.getContent();
            // autoRefresh runs onRefreshListener, which resets paging before requesting the new
            // city.
            srl_refresh.autoRefresh();
        }
    }

    @Override
    protected void setListener() {
        tv_seach.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        moreAdapter.setOnItemClickListener(onItemClickListener);
    }

    View.OnClickListener onClickListener = view->{
        switch (view.getId()){
            case R.id.tv_seach://搜索
                Intent intent = new Intent(this, CityChoiceActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    };

    OnRefreshListener onRefreshListener = refreshLayout -> {
        pageIndex = 1;
        pageSize = 10;
        getCityMoreData();
    };
    /**
     * pageIndex and pageSize always move together, so pageSize stays pageIndex times ten.
     */
    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        pageIndex++;
        pageSize+=10;
        getCityMoreData();
    };

    /**
     * The tapped row's city name is the only extra passed to CityDetailsActivity.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        CityNameMoreModel model = (CityNameMoreModel) adapter.getData().get(position);
        if (model!=null){
            Intent intent= new Intent();
            intent.setClass(this, CityDetailsActivity.class);
            intent.putExtra("cityName",model.getCityName());
            startActivity(intent);
        }
    };

    /**
     * Builds the request from the current city and pageSize; the handler reads pageIndex when the
     * response arrives, not when the request was sent.
     */
    private void getCityMoreData(){
        RequestInterface service = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<List<CityNameMoreModel>> call = service.getCityMore(city,pageSize); //包装成Call,设置请求
        call.enqueue(new retrofit2.Callback<List<CityNameMoreModel>>() {
            @Override
            public void onResponse(Call<List<CityNameMoreModel>> call, Response<List<CityNameMoreModel>> response) {
                // A null or empty body empties the list on a refresh and adds nothing on a
                // load-more; the spinner is still closed below.
                if (response.body()!=null && response.body().size()>0){
                    if (pageIndex == 1){
                        moreAdapter.setNewData(response.body());
                    }else{
                        // On load-more the response and the rows already shown go to
                        // UtilsListRepeat.repeat, and only its result is appended.
                        List<CityNameMoreModel> dats = UtilsListRepeat.repeat(response.body(),moreAdapter.getData());
                        if (dats!=null && dats.size()>0){
                            moreAdapter.addData(dats);
                            // Example: a request for 30 rows comes back and repeat returns 8 rows;
                            // 8 is under pageCount of 10, so the footer is set to no more data
                            // after they are added.
                            if (dats.size()<pageCount){
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            // A load-more that yields nothing to append also ends paging.
                            srl_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else if (pageIndex == 1){
                    moreAdapter.setNewData(null);
                }
                // Closes whichever spinner this request was for, also after an empty body.
                if (pageIndex == 1){
                    srl_refresh.finishRefresh();
                }else{
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<CityNameMoreModel>> call, Throwable e) {
                // Failure does not check pageIndex, so both spinners close as unsuccessful and the
                // current rows stay.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }
}
