/*
 * Shows a paged, pull-to-refresh list of scenic spots for one city, loaded with
 * getScenicMore(city, 0, pageSize, labels), and opens a detail page for a tapped row. The city
 * comes from the "city" intent extra, or from CustomApplication.city when that is empty, and is
 * shown as the toolbar title. Tapping the title opens CityChoiceActivity, and tapping tv_screen
 * opens ScreenActivity. Events then replace the city or the label filter and restart paging
 * through autoRefresh. A refresh resets pageIndex to 1 and pageSize to 10, a load-more adds one
 * and ten, and the callback replaces or appends rows according to pageIndex.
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
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.city.ScreenActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeScenicMoreAdapter;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class HomeScenicMoreActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private TextView tv_screen;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_home_scenice;
    private HomeScenicMoreAdapter moreAdapter;

    /**
     * Can stay null or empty when neither the intent nor CustomApplication.city has a value; it is
     * still sent in the request.
     */
    private String city;
    /**
     * Starts empty, so the first request carries no label filter.
     */
    private String labels = "";
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Total rows requested, growing by ten with each load-more: after one load-more pageIndex is 2
     * and pageSize is 20.
     */
    private int pageSize = 10;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setContentView() {
        // Read before the layout is set, so city is ready when initData runs.
        city = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_home_scenice);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        tv_screen = (TextView) mToolBar.findViewById(R.id.tv_screen);
        // This activity-wide lookup replaces the toolbar lookup above, so tv_screen keeps the view
        // found from the activity's whole view hierarchy.
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv_home_scenice = (RecyclerView) findViewById(R.id.rv_home_scenice);
    }

    @Override
    protected void initData() {
        // The application-wide city is used only when the intent gave none.
        if (TextUtils.isEmpty(city)) city = CustomApplication.city;
        initToolBar();
        initRecyclerVew();
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        // With no city, the title keeps the layout's own text.
        if (!TextUtils.isEmpty(city))tv_title.setText(city);
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew(){
        rv_home_scenice.setLayoutManager(new LinearLayoutManager(this));
        rv_home_scenice.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,R.drawable.rv_lin)));
        moreAdapter = new HomeScenicMoreAdapter();
        moreAdapter.openLoadAnimation(546);
        rv_home_scenice.setAdapter(moreAdapter);
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event 1003 changes the city and title; 6001 changes the label filter ("" clears it). An
        // empty city and any other code leave the list as it is. Both changes restart paging
        // through autoRefresh.
        switch (event.getCode()){
            case EventCode.HOME_SCENIC_MORE_TO_CITY_CHOICE:
                if (!TextUtils.isEmpty(event.getContent())){
                    city = event.getContent();
                    // The title is updated together with city, so it matches the next request.
                    tv_title.setText(city);
                    srl_refresh.autoRefresh();
                }
                break;
            case EventCode.HOME_SCENIC_MORE_TO_SCREEN:
                if (event.getContent() != null){
                    labels = event.getContent();
                    srl_refresh.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_title.setOnClickListener(onClickListener);
        tv_screen.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        moreAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Both toolbar views share one listener and are told apart by view id.
     */
    View.OnClickListener onClickListener = view->{
        switch (view.getId()){
            case R.id.tv_screen://筛选
                startActivity(new Intent(this, ScreenActivity.class));
                break;
            case R.id.tv_title://城市
                Intent intent = new Intent(this, CityChoiceActivity.class);
                // Passes type 2, where the city list passes 1; this class only forwards the value.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    };

    OnRefreshListener onRefreshListener = refreshLayout -> {
        pageIndex = 1;
        pageSize = 10;
        getScenicMoreData();
    };
    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        pageIndex++;
        pageSize+=10;
        getScenicMoreData();
    };

    /**
     * The row is cast from the adapter's data at the tapped position; a null row opens nothing.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        DestinationScenicModel model = (DestinationScenicModel) adapter.getData().get(position);
        if (model!=null){
            Intent intent= new Intent();
            // scenicType 0 opens the web view page with type 1 and the id and name as discoveryId
            // and discoveryName; any other type opens ScenicDetailActivity with only the id.
            if (model.getScenicType() == 0){
                intent.setClass(this, DetailsWebViewActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("discoveryId",model.getScenicId());
                intent.putExtra("discoveryName",model.getScenicName());
            }else{
                intent.setClass(this, ScenicDetailActivity.class);
                intent.putExtra("id",model.getScenicId());
            }
            startActivity(intent);
        }
    };

    /**
     * Sends the current city, labels and pageSize; the second argument is always 0 here.
     */
    private void getScenicMoreData(){
        RequestInterface service = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<List<DestinationScenicModel>> call = service.getScenicMore(city,0,pageSize,labels); //包装成Call,设置请求
        call.enqueue(new retrofit2.Callback<List<DestinationScenicModel>>() {
            @Override
            public void onResponse(Call<List<DestinationScenicModel>> call, Response<List<DestinationScenicModel>> response) {
                // A null or empty body on a load-more appends nothing, and only finishLoadMore
                // below runs.
                if (response.body()!=null && response.body().size()>0){
                    if (pageIndex == 1){
                        moreAdapter.setNewData(response.body());
                    }else{
                        // Only the rows UtilsListRepeat.repeat returns for this response and the
                        // current data are appended.
                        List<DestinationScenicModel> dats = UtilsListRepeat.repeat(response.body(),moreAdapter.getData());
                        if (dats!=null && dats.size()>0){
                            moreAdapter.addData(dats);
                            // Example: asking for 20 rows and getting 5 back from repeat adds the
                            // 5 and marks no more data, since 5 is under pageCount.
                            if (dats.size()<pageCount){
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            srl_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else if (pageIndex == 1){
                    // A refresh with no rows for the new city or labels empties the list.
                    moreAdapter.setNewData(null);
                }
                // The spinner that closes depends on pageIndex at the time the response arrives.
                if (pageIndex == 1){
                    srl_refresh.finishRefresh();
                }else{
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<DestinationScenicModel>> call, Throwable e) {
                // Closes both spinners as failed because the handler does not know which one was
                // active; the rows already shown are kept.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }
}
