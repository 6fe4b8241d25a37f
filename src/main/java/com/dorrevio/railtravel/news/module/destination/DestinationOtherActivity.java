/*
 * Shows one city's detail page: an ad banner above one of three content fragments (scenic spots,
 * trip recommendations, travel notes), chosen by the shared `type` field. setContentView reads the
 * `type` and `city` extras, findIDs binds the views, and initData maps `type` to the ad position
 * `advType`, shows the matching fragment and starts a refresh. Each refresh posts a sticky event
 * carrying `city` to the fragment for the current `type` and requests banner ads for `advType`. An
 * incoming DESTINATION_OTHER_REFRESH event ends the refresh. Tab clicks and city-change events
 * rewrite `type`, `advType` or `city` and refresh again, so these three fields must stay in step.
 */
package com.dorrevio.railtravel.news.module.destination;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.adapter.CommonAdvAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.AdvertisementModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationScenicFragment;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationTravelsFragment;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationTripFragment;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.ScanScrollViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类名称:DestinationOtherActivity
 * 简述: 发现--其他城市详情页
 */
public class DestinationOtherActivity extends BaseActivity {

    private ImageView iv_city_arrow;
    private LinearLayout ll_itinerary_recommendation;
    private LinearLayout ll_travel_notes;
    private Toolbar mToolBar;
    private LinearLayout ll_seach;
    private TextView tv_city;
    private SmartRefreshLayout srl_refresh;
    private NestedScrollView nsv_other;
    /**
     * Banner pager whose height initDestinationAdv sets at runtime; its adapter is refilled by
     * bindCityAdv after each successful ad request.
     */
    private ScanScrollViewPager vp_destination_adv;
    private LinearLayout ll_train_tickets;
    /**
     * Created once in initDestinationAdv; bindCityAdv relies on it existing before the first ad
     * response arrives.
     */
    private CommonAdvAdapter mDestinationAdapter;
    private LinearLayout ll_city_strategy;
    /**
     * int:0跳到热门景点，1跳到行程推荐，2跳到旅行笔记
     */
    private int type;
    /**
     * 城市名称
     */
    private String city;
    /**
     * 广告位位置
     */
    private int advType;
    private LinearLayout ll_hot_spots;
    /**
     * Fragments are created lazily by initFragment and then kept; null means that tab has never
     * been shown, so hideFragment skips it.
     */
    private DestinationScenicFragment scenicFrag;
    private DestinationTripFragment tripFrag;
    private DestinationTravelsFragment travelsFrag;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setContentView() {
        // A missing extra gives type 0 (scenic spots); city may be null and is then sent as-is in
        // refresh events.
        type = getIntent().getIntExtra("type", 0);
        city = getIntent().getStringExtra("city");
        setContentView(R.layout.activity_destination_other);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        ll_seach = findViewById(R.id.ll_seach);
        tv_city = findViewById(R.id.tv_city);
        iv_city_arrow = findViewById(R.id.iv_city_arrow);
        srl_refresh = findViewById(R.id.srl_refresh);
        nsv_other = findViewById(R.id.nsv_other);
        vp_destination_adv = findViewById(R.id.vp_destination_adv);
        ll_train_tickets = findViewById(R.id.ll_train_tickets);
        ll_city_strategy = findViewById(R.id.ll_city_strategy);

        ll_hot_spots = findViewById(R.id.ll_hot_spots);
        ll_itinerary_recommendation = findViewById(R.id.ll_itinerary_recommendation);
        ll_travel_notes = findViewById(R.id.ll_travel_notes);
    }

    @Override
    protected void initData() {

        // Maps the tab to its ad position: 0→5, 1→6, 2→7, e.g. type 1 makes loadAdvertisement send
        // position 6. Any other type leaves advType at its default 0 and initFragment shows no
        // fragment.
        switch (type) {
            case 0:
                advType = 5;
                break;
            case 1:
                advType = 6;
                break;
            case 2:
                advType = 7;
                break;
            default:
                break;
        }
        initToolBar();
        // A null or empty city keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(city)) {
            tv_city.setText(city);
        }
        srl_refresh.setEnableLoadMore(false);//禁用加载更多
        // The adapter must exist before the refresh below can deliver ads, and the fragment is
        // added before the refresh posts its city event.
        initDestinationAdv();
        initFragment(type);
        // Triggers the pull-to-refresh, whose listener does the first fragment load and ad
        // request.
        srl_refresh.autoRefresh(1);
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        setSupportActionBar(mToolBar);
        // Throws if no action bar was installed; the next line relies on this check having passed.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化广告位
     */
    private void initDestinationAdv() {
        //动态设置广告位高度
        UtilsView.setViewHeight(vp_destination_adv, UtilsType.getMyDisplayWidth(this) / 2);
        mDestinationAdapter = new CommonAdvAdapter(this);
        vp_destination_adv.setAdapter(mDestinationAdapter);
        vp_destination_adv.setScanScroll(true);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment already added first leaves only the selected one visible in
        // fl_content. Its first selection adds a new instance; later selections just show the kept
        // one, keeping its state. A type outside 0–2 commits a transaction that only hides.
        hideFragment(transaction);
        switch (type) {
            case 0: {//热门景点
                if (scenicFrag == null) {
                    scenicFrag = DestinationScenicFragment.newInstance();
                    transaction.add(R.id.fl_content, scenicFrag);
                } else {
                    transaction.show(scenicFrag);
                }
                break;
            }
            case 1: {//行程推荐
                if (tripFrag == null) {
                    tripFrag = DestinationTripFragment.newInstance();
                    transaction.add(R.id.fl_content, tripFrag);
                } else {
                    transaction.show(tripFrag);
                }
                break;
            }
            case 2: {//旅行笔记
                if (travelsFrag == null) {
                    travelsFrag = DestinationTravelsFragment.newInstance();
                    transaction.add(R.id.fl_content, travelsFrag);
                } else {
                    transaction.show(travelsFrag);
                }
                break;
            }
            default: {
                break;
            }
        }
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (scenicFrag != null) {
            transaction.hide(scenicFrag);
        }
        if (tripFrag != null) {
            transaction.hide(tripFrag);
        }
        if (travelsFrag != null) {
            transaction.hide(travelsFrag);
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Empty content marks the refresh as succeeded and any other content as failed; either
            // way the page scrolls back to the top.
            case EventCode.DESTINATION_OTHER_REFRESH: {//子页面数据加载完成，结束刷新
                if (TextUtils.isEmpty(event.getContent())) {
                    srl_refresh.finishRefresh(true);
                } else {
                    srl_refresh.finishRefresh(false);
                }
                nsv_other.smoothScrollTo(0, 0);
                break;
            }

            case EventCode.DESTINATION_OTHER_TO_CITY_CHOICE: {//切换城市
                // The new city replaces the field so the refresh below sends it to the current
                // fragment and the strategy page later receives it. The ad request does not use
                // it; it sends CustomApplication.city.
                city = event.getContent();
                tv_city.setText(city);
                srl_refresh.autoRefresh();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        ll_seach.setOnClickListener(onClickListener);
        tv_city.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);

        // The arrow and the city label share the same city-choice branch in onClickListener.
        iv_city_arrow.setOnClickListener(onClickListener);
        ll_train_tickets.setOnClickListener(onClickListener);
        ll_city_strategy.setOnClickListener(onClickListener);
        ll_hot_spots.setOnClickListener(onClickListener);
        ll_itinerary_recommendation.setOnClickListener(onClickListener);
        ll_travel_notes.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_seach: {//搜索
                    startActivity(new Intent(DestinationOtherActivity.this, SeachActivity.class));
                    break;
                }

                case R.id.iv_city_arrow:
                case R.id.tv_city: {//切换城市
                    Intent intent = new Intent(DestinationOtherActivity.this, CityChoiceActivity.class);
                    intent.putExtra("type", 6);
                    startActivity(intent);
                    break;
                }

                case R.id.ll_train_tickets: {//火车票
                    // The ticket page opens only when isLogin returns true; otherwise this
                    // listener does nothing more.
                    if (UtilsIsLogin.isLogin(DestinationOtherActivity.this, 3)) {
                        startActivity(new Intent(DestinationOtherActivity.this, TicketWebViewActivity.class));
                    }
                    break;
                }

                case R.id.ll_city_strategy: {//Ta的攻略
                    Intent intent = new Intent();
                    intent.setClass(DestinationOtherActivity.this, CityDetailsActivity.class);
                    // Passes the currently shown city, which can be null if none was ever supplied
                    // or chosen.
                    intent.putExtra("cityName", city);
                    startActivity(intent);
                    break;
                }

                case R.id.ll_hot_spots: {//热门景点
                    // Each tab branch sets advType and type together with the same mapping as
                    // initData, switches fragments, then refreshes so the new fragment gets the
                    // city and the banner gets that tab's ads.
                    advType = 5;
                    type = 0;
                    initFragment(type);
                    srl_refresh.autoRefresh();
                    break;
                }

                case R.id.ll_itinerary_recommendation: {//行程推荐
                    advType = 6;
                    type = 1;
                    initFragment(type);
                    srl_refresh.autoRefresh();
                    break;
                }

                case R.id.ll_travel_notes: {//旅行笔记
                    advType = 7;
                    type = 2;
                    initFragment(type);
                    srl_refresh.autoRefresh();
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 下拉刷新
     */
    OnRefreshListener onRefreshListener = refreshLayout -> {
        // The event is sticky, so a fragment that registers after it is posted still receives the
        // city. Only the fragment for the current type is addressed.
        switch (type) {
            case 0: {
                UtilsEventBus.sendStickyEvent(new Event<>(EventCode.DESTINATION_OTHER_TO_SCENIC, city));
                break;
            }

            case 1: {
                UtilsEventBus.sendStickyEvent(new Event<>(EventCode.DESTINATION_OTHER_TO_TRIP, city));
                break;
            }

            case 2: {
                UtilsEventBus.sendStickyEvent(new Event<>(EventCode.DESTINATION_OTHER_TO_TRAVELS, city));
                break;
            }

            default:
                break;
        }
        // Ads are reloaded on every refresh, for whichever tab is active.
        loadAdvertisement();
    };

    /**
     * 获取最新的广告位
     */
    private void loadAdvertisement() {
        // For advType 6 the body becomes JSON with "position" 6, "provinceSel" set to the
        // application-wide city and "phoneSel" 2.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("position", advType);
        map.put("provinceSel", CustomApplication.city);
        map.put("phoneSel", 2);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        RetrofitManager.getInstance().create(RequestInterface.class)
                .getAdvertisement(body)
                .enqueue(new Callback<AdvertisementModel>() {
                    @Override
                    public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                        // A missing or empty ad list leaves the current banner unchanged. A failed
                        // call is ignored, and neither path ends the refresh.
                        if (response.body() != null && response.body().getAdvertisement() != null
                                && response.body().getAdvertisement().size() > 0) {
                            bindCityAdv(response.body().getAdvertisement());
                        }
                    }

                    @Override
                    public void onFailure(Call<AdvertisementModel> call, Throwable throwable) {
                    }
                });
    }

    /**
     * 填充数据
     */
    private void bindCityAdv(List infos) {
        // The raw list from the response is handed straight to the adapter, replacing what the
        // banner shows.
        mDestinationAdapter.updateView(infos);
    }
}
