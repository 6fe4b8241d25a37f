/*
 * Shows a guide for one city: a pull-to-refresh requests the city's details through Retrofit, and
 * the reply fills a header and five grid sections (stations, scenic spots, routes, travel notes,
 * surroundings), each hidden when its list is empty. cityName is the shared state: the intent, an
 * event-bus message and the server's reply can each set it, and the request and the click handlers
 * read it. findIDs must run before initData and setListener, which use the views it stores. Taps
 * on grid items and links open web or native detail screens with extras taken from the tapped
 * item.
 */
package com.dorrevio.railtravel.news.module.destination;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.adapter.CityDeatilsAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.CityDetailsModel;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.model.bean.StationModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.widget.FreeView;
import com.dorrevio.railtravel.news.widget.JoeGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityDetailsActivity extends BaseActivity {
    private Toolbar mToolBar;//标题栏

    private LinearLayout ll_seach;//搜索
    private TextView tv_city;//城市
    private ImageView iv_city_arrow;//城市下拉箭头

    private FreeView iv_train_tickets;//车票
    private SmartRefreshLayout srl_refresh;//刷新
    private ScrollView sv_city_details;//城市详情 ScrollView
    private TextView tv_title;//标题
    private ImageView iv_city;//城市
    private TextView tv_describe;//描述
    private ImageView iv_etv_arrow;//描述下拉箭头
    private LinearLayout ll_train_station;//车站
    private JoeGridView gv_train_station;
    private LinearLayout ll_scenic_spot;//景点
    private TextView tv_scenic_spot_more;
    private JoeGridView gv_scenic_spot;
    private LinearLayout ll_travel;//攻略
    private TextView tv_travel;
    private JoeGridView gv_travel;
    private LinearLayout ll_travels;//游记
    private TextView tv_travels;
    private JoeGridView gv_travels;

    private LinearLayout ll_periphery;//周边
    private JoeGridView gv_periphery;
    /**
     * The current city. It is never empty once setContentView has run, because the default and the
     * guards in receiveEvent and onResponse accept only non-empty values. It is sent as the
     * request parameter and as the "city" or "cityName" extra.
     */
    private String cityName;//城市名称


    @Override
    protected void setContentView() {
        //获取传入的城市名称，没有则默认北京
        cityName = getIntent().getStringExtra("cityName");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so the request
        // always has a city to send.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        setContentView(R.layout.activity_city_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        // These four views belong to the toolbar's layout, so they are searched for within
        // mToolBar only.
        ll_seach = mToolBar.findViewById(R.id.ll_seach);
        tv_city = mToolBar.findViewById(R.id.tv_city);
        iv_city_arrow = mToolBar.findViewById(R.id.iv_city_arrow);

        iv_train_tickets = findViewById(R.id.iv_train_tickets);
        srl_refresh = findViewById(R.id.srl_refresh);
        sv_city_details = findViewById(R.id.sv_city_details);
        tv_title = findViewById(R.id.tv_title);
        iv_city = findViewById(R.id.iv_city);
        tv_describe = findViewById(R.id.tv_describe);
        iv_etv_arrow = findViewById(R.id.iv_etv_arrow);
        ll_train_station = findViewById(R.id.ll_train_station);
        gv_train_station = findViewById(R.id.gv_train_station);
        ll_scenic_spot = findViewById(R.id.ll_scenic_spot);
        tv_scenic_spot_more = findViewById(R.id.tv_scenic_spot_more);
        gv_scenic_spot = findViewById(R.id.gv_scenic_spot);
        ll_travel = findViewById(R.id.ll_travel);
        tv_travel = findViewById(R.id.tv_travel);
        gv_travel = findViewById(R.id.gv_travel);
        ll_travels = findViewById(R.id.ll_travels);
        tv_travels = findViewById(R.id.tv_travels);
        gv_travels = findViewById(R.id.gv_travels);
        ll_periphery = findViewById(R.id.ll_periphery);
        gv_periphery = findViewById(R.id.gv_periphery);
    }


    @Override
    protected void initData() {
        //设置城市名称
        tv_city.setText(cityName);
        // Only refresh is used: the whole city arrives in one response, so load-more stays off.
        srl_refresh.setEnableLoadMore(false);
        initToolBar();
        // autoRefresh starts the refresh after a 1 ms delay and fires onRefreshListener, which
        // calls loadCityScan. This is the first load, so the listener from setListener must be
        // attached by the time it fires.
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar() {
        // 去除默认Title显示
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        // requireNonNull throws if there is no action bar; setSupportActionBar on the previous
        // line installs one from the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        //添加默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void receiveEvent(Event event) {
        // Only the city-choice event code is handled; any other event is ignored.
        if (event.getCode() == EventCode.HOME_CITY_DETAILS_TO_CITY_CHOICE) {
            String content = event.getContent();
            // An empty payload is dropped so cityName keeps a usable value. Otherwise the label
            // and cityName change together, and autoRefresh with no delay reloads every section
            // for the new city.
            if (!TextUtils.isEmpty(content)) {
                tv_city.setText(content);
                cityName = content;
                srl_refresh.autoRefresh();
            }
        }
    }

    /**
     * Every refresh, whether pulled by the user or started by autoRefresh, ends in one
     * loadCityScan call, and that call's callback closes the refresh.
     */
    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadCityScan();
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This one listener serves the six views registered in setListener and branches on the
            // clicked view's id.
            switch (v.getId()) {
                case R.id.iv_train_tickets://车票
                    //1.首先判断悬浮图标是否拖动该有点击，是就执行点击事件，然后判断是否登录
                    if (!iv_train_tickets.isDrag() && UtilsIsLogin.isLogin(CityDetailsActivity.this, 10)) {
                        startActivity(new Intent(CityDetailsActivity.this, TicketWebViewActivity.class));
                    }
                    break;
                case R.id.ll_seach://搜索
                    startActivity(new Intent(CityDetailsActivity.this, SeachActivity.class));
                    break;
                case R.id.tv_city://城市
                // The city label and its arrow fall through to the same case and open the city
                // picker with type 4.
                case R.id.iv_city_arrow://城市下拉箭头
                    Intent intent = new Intent(CityDetailsActivity.this, CityChoiceActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    break;
                case R.id.tv_scenic_spot_more://景点更多
                    // intent is the variable declared in the previous case, which shares the
                    // switch scope, and each case assigns a fresh Intent. The three "more" links
                    // differ only in the type extra: 0 for spots, 1 for routes, 2 for notes.
                    intent = new Intent();
                    intent.setClass(CityDetailsActivity.this, DestinationOtherActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_travel://攻略更多
                    intent = new Intent();
                    intent.setClass(CityDetailsActivity.this, DestinationOtherActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_travels://游记更多
                    intent = new Intent();
                    intent.setClass(CityDetailsActivity.this, DestinationOtherActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
            }
        }
    };
    AdapterView.OnItemClickListener stationOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because bindStation fills this grid with an adapter over
            // model.getStation(). The station name and the current city go along as extras with
            // type 6.
            StationModel station = (StationModel) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(CityDetailsActivity.this, DetailsWebViewActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("stationNames", station.getStation());
            intent.putExtra("cityName", cityName);
            startActivity(intent);
        }
    };
    AdapterView.OnItemClickListener sceneryOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeScenicModel scenic = (HomeScenicModel) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            // A scenicType of 0 opens the web detail page (type 1) with id and name. Any other
            // value opens the native ScenicDetailActivity with only the id.
            if (scenic.getScenicType() == 0) {
                intent.setClass(CityDetailsActivity.this, DetailsWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("discoveryId", scenic.getScenicId());
                intent.putExtra("discoveryName", scenic.getScenicName());
            } else {
                intent.setClass(CityDetailsActivity.this, ScenicDetailActivity.class);
                intent.putExtra("id", scenic.getScenicId());
            }
            startActivity(intent);
        }
    };
    AdapterView.OnItemClickListener routeOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Route items open the web detail with type 3 and pass the route URL as childUrl.
            DestinationJourneyModel journey = (DestinationJourneyModel) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            intent.setClass(CityDetailsActivity.this, DetailsWebViewActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("discoveryId", journey.getTripId());
            intent.putExtra("discoveryName", journey.getTripTitle());
            intent.putExtra("childUrl", journey.getRouteUrl());
            startActivity(intent);
        }
    };
    AdapterView.OnItemClickListener notesOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same pattern as routes, but with type 4 and the travel-note URL.
            DestinationTravelModel travel = (DestinationTravelModel) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            intent.setClass(CityDetailsActivity.this, DetailsWebViewActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("discoveryId", travel.getTravelsId());
            intent.putExtra("discoveryName", travel.getTravelsTitle());
            intent.putExtra("childUrl", travel.getTravelsUrl());
            startActivity(intent);
        }
    };
    AdapterView.OnItemClickListener aroundOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Surrounding items follow the same scenicType rule as sceneryOnItemClickListener, so
            // both grids send a given item to the same screen.
            HomeScenicModel scenic = (HomeScenicModel) parent.getAdapter().getItem(position);

            Intent intent = new Intent();
            if (scenic.getScenicType() == 0) {
                intent.setClass(CityDetailsActivity.this, DetailsWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("discoveryId", scenic.getScenicId());
                intent.putExtra("discoveryName", scenic.getScenicName());
            } else {
                intent.setClass(CityDetailsActivity.this, ScenicDetailActivity.class);
                intent.putExtra("id", scenic.getScenicId());
            }
            startActivity(intent);
        }
    };

    @Override
    protected void setListener() {
        // Attaching the refresh listener here is what lets autoRefresh in initData and
        // receiveEvent reach loadCityScan.
        srl_refresh.setOnRefreshListener(onRefreshListener);
        iv_train_tickets.setOnClickListener(onClickListener);

        ll_seach.setOnClickListener(onClickListener);
        tv_city.setOnClickListener(onClickListener);
        iv_city_arrow.setOnClickListener(onClickListener);
        tv_scenic_spot_more.setOnClickListener(onClickListener);
        tv_travel.setOnClickListener(onClickListener);
        tv_travels.setOnClickListener(onClickListener);

        gv_train_station.setOnItemClickListener(stationOnItemClickListener);
        gv_scenic_spot.setOnItemClickListener(sceneryOnItemClickListener);
        gv_travel.setOnItemClickListener(routeOnItemClickListener);
        gv_travels.setOnItemClickListener(notesOnItemClickListener);
        gv_periphery.setOnItemClickListener(aroundOnItemClickListener);
    }

    /**
     * Each header field is replaced only when the reply carries a non-empty value. A missing value
     * leaves what the previous load showed; for example, a reply with no image URL keeps the old
     * picture.
     */
    private void bindTop(CityDetailsModel model) {
        if (!TextUtils.isEmpty(model.getCityName())) {
            tv_title.setText(model.getCityName());
        }
        if (!TextUtils.isEmpty(model.getCitySynopsis())) {
            //去html标签
            String describe = UtilsString.delTagsForContent(model.getCitySynopsis());
            tv_describe.setText(describe);
        }
        if (!TextUtils.isEmpty(model.getCityImg())) {
            UtilsImage.setImageForPicasso(this, model.getCityImg(), iv_city);
        }
    }

    /**
     * 车站
     */
    private void bindStation(CityDetailsModel model) {
        // A null or empty list hides the whole section, title included. Otherwise a new adapter
        // replaces the grid's items on every refresh.
        if (model.getStation() != null && model.getStation().size() > 0) {
            ll_train_station.setVisibility(View.VISIBLE);
            gv_train_station.setAdapter(new CityDeatilsAdapter(this, model.getStation()));
        } else {
            ll_train_station.setVisibility(View.GONE);
        }
    }

    /**
     * 景点
     */
    private void bindScenery(CityDetailsModel model) {
        if (model.getScenery() != null && model.getScenery().size() > 0) {
            ll_scenic_spot.setVisibility(View.VISIBLE);
            gv_scenic_spot.setAdapter(new CityDeatilsAdapter(this, model.getScenery()));
        } else {
            ll_scenic_spot.setVisibility(View.GONE);
        }
    }

    /**
     * 攻略
     */
    private void bindRoute(CityDetailsModel model) {
        // Same rule as bindStation, applied to the route section.
        if (model.getRoute() != null && model.getRoute().size() > 0) {
            ll_travel.setVisibility(View.VISIBLE);
            gv_travel.setAdapter(new CityDeatilsAdapter(this, model.getRoute()));
        } else {
            ll_travel.setVisibility(View.GONE);
        }
    }

    /**
     * 游记
     */
    private void bindNots(CityDetailsModel model) {
        if (model.getNotes() != null && model.getNotes().size() > 0) {
            ll_travels.setVisibility(View.VISIBLE);
            gv_travels.setAdapter(new CityDeatilsAdapter(this, model.getNotes()));
        } else {
            ll_travels.setVisibility(View.GONE);
        }
    }

    /**
     * 周边
     */
    private void bindAround(CityDetailsModel model) {
        // Same rule, applied to the surroundings section, whose items are read as HomeScenicModel
        // by aroundOnItemClickListener.
        if (model.getAround() != null && model.getAround().size() > 0) {
            ll_periphery.setVisibility(View.VISIBLE);
            gv_periphery.setAdapter(new CityDeatilsAdapter(this, model.getAround()));
        } else {
            ll_periphery.setVisibility(View.GONE);
        }
    }


    /**
     * 城市指南请求
     */
    private void loadCityScan() {
        //请求数据
        RetrofitManager.getInstance().create(RequestInterface.class)
                .cityScan(cityName, 6)
                .enqueue(new Callback<CityDetailsModel>() {
                    @Override
                    public void onResponse(Call<CityDetailsModel> call, Response<CityDetailsModel> response) {
                        // A reply without a body is treated like a failure. finishRefresh(false)
                        // ends the spinner as failed, and every section keeps its old content.
                        if (response != null && response.body() != null) {
                            CityDetailsModel model = response.body();
                            if (model != null) {
                                //设置城市名称
                                if (!TextUtils.isEmpty(model.getCityName())) {
                                    // The server's name for the city replaces cityName, so later
                                    // "more" and station taps send that name.
                                    cityName = model.getCityName();
                                }
                                // The header is bound first, then the five sections, each deciding
                                // its own visibility from its list.
                                bindTop(model);
                                bindStation(model);
                                bindScenery(model);
                                bindRoute(model);
                                bindNots(model);
                                bindAround(model);
                            }
                            // The refresh closes as a success, and the scroll view returns to the
                            // top so a newly loaded city starts at its header.
                            srl_refresh.finishRefresh();
                            sv_city_details.smoothScrollTo(0, 0);
                        } else {
                            srl_refresh.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<CityDetailsModel> call, Throwable t) {
                        // Network or parsing errors end the refresh as failed without clearing any
                        // section.
                        srl_refresh.finishRefresh(false);
                    }
                });
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this screen into event delivery, which is how receiveEvent gets city
        // changes.
        return true;
    }
}
