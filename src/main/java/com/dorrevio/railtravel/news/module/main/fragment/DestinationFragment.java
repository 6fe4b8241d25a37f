/*
 * Shows the destination tab for one city: a header with a banner pager and five shortcut entries
 * above a list with pinned section headers. A refresh first requests the banner ads for the
 * current city. Then, whether that succeeds or fails, it requests the destination content and
 * flattens its four optional lists into one list, each section preceded by a StickinessModel
 * header. The city name is shared state: it comes from CustomApplication.city, changes on a
 * city-choice event, and feeds both requests, the list adapter and the extras of launched screens.
 * initHead runs before initRecyclerView because the list adapter takes the inflated header view.
 */
package com.dorrevio.railtravel.news.module.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.adapter.CommonAdvAdapter;
import com.dorrevio.railtravel.news.adapter.DestinationRVAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.DestinationModel;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.DestinationAroundModel;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.StickinessModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.destination.DestinationOtherActivity;
import com.dorrevio.railtravel.news.module.destination.SeachActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.ScanScrollViewPager;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DestinationFragment extends BaseFragment {

    private LinearLayout ll_seach;
    private TextView tv_city;
    private ImageView iv_city_arrow;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_destination;

    /**
     * Banner pager that lives inside the list header; its pages come from mDestinationAdapter,
     * which bindTopAdv refills.
     */
    private ScanScrollViewPager vp_destination_adv;
    private LinearLayout ll_train_tickets;
    private LinearLayout ll_city_strategy;
    private LinearLayout ll_hot_spots;
    private LinearLayout ll_itinerary_recommendation;
    private LinearLayout ll_travel_notes;

    /**
     * Header holding the banner and the shortcut entries; as an adapter header it scrolls with the
     * rows and sits before data position 0.
     */
    private View headView;
    private DestinationRVAdapter mAdapter;
    private CommonAdvAdapter mDestinationAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;

    /**
     * Current city used by both requests, the list adapter and every launched intent; this literal
     * is replaced by CustomApplication.city in initData and later by city-choice events.
     */
    private String cityName = "北京";

    public static DestinationFragment newInstance() {
        return new DestinationFragment();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_destination;
    }

    @Override
    protected void findIDs(View view) {
        ll_seach = view.findViewById(R.id.ll_seach);
        tv_city = view.findViewById(R.id.tv_city);
        iv_city_arrow = view.findViewById(R.id.iv_city_arrow);
        srl_refresh = view.findViewById(R.id.srl_refresh);
        rv_destination = view.findViewById(R.id.rv_destination);
    }

    @Override
    public void initData() {
        // Takes the application-wide city before the adapter is built, so setCity in
        // initRecyclerView receives this value rather than the field's initial literal.
        cityName = CustomApplication.city;

        // Load-more is off because each refresh replaces the whole list through setNewData instead
        // of appending pages.
        srl_refresh.setEnableLoadMore(false);
        initHead();
        initRecyclerView();
        // Starts a refresh through onRefreshListener, which runs the banner request and, from its
        // callback, the content request.
        srl_refresh.autoRefresh(1);
    }

    private void initHead() {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied;
        // the adapter places the view as its header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_destination_head, null);
        vp_destination_adv = headView.findViewById(R.id.vp_destination_adv);
        ll_train_tickets = headView.findViewById(R.id.ll_train_tickets);
        ll_city_strategy = headView.findViewById(R.id.ll_city_strategy);
        ll_hot_spots = headView.findViewById(R.id.ll_hot_spots);
        ll_itinerary_recommendation = headView.findViewById(R.id.ll_itinerary_recommendation);
        ll_travel_notes = headView.findViewById(R.id.ll_travel_notes);

        initViewPager();
    }

    private void initViewPager() {
        // The banner is half as tall as the screen is wide; a 1080 px wide display gives a 540 px
        // tall pager, a 2:1 frame.
        int imageHeight = UtilsType.getMyDisplayWidth(getActivity()) / 2;
        UtilsView.setViewHeight(vp_destination_adv, imageHeight);
        mDestinationAdapter = new CommonAdvAdapter(getActivity());
        vp_destination_adv.setAdapter(mDestinationAdapter);
        vp_destination_adv.setScanScroll(true);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        // Created empty; the city is set first so the adapter has it before any row is bound.
        mAdapter = new DestinationRVAdapter(null);
        mAdapter.setCity(cityName);
        rv_destination.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter.openLoadAnimation(546);
        // The builder argument is the item view type the decoration pins at the top while
        // scrolling.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .disableHeaderClick(false)
                .enableDivider(false)
                .create();
        rv_destination.addItemDecoration(mHeaderItemDecoration);
        rv_destination.setAdapter(mAdapter);

        // The header is added after the adapter is attached, and the header count is read right
        // after, so the offset below includes it.
        mAdapter.addHeaderView(headView);
        // Shifts the decoration's positions past the header views; with one header the offset is
        // 1, so data item 0 is adapter position 1.
        mHeaderItemDecoration.setDataPositionOffset(mAdapter.getHeaderLayoutCount());

        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void receiveEvent(Event event) {
        // A city-choice event switches the city everywhere it is held, including the adapter, the
        // label and the field, then reloads both requests for the new city.
        switch (event.getCode()) {
            case EventCode.DESTINATION_TO_CITY_CHOICE:
                cityName = event.getContent();
                mAdapter.setCity(cityName);
                tv_city.setText(cityName);
                srl_refresh.autoRefresh();
                break;
        }
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);

        ll_seach.setOnClickListener(onClickListener);
        tv_city.setOnClickListener(onClickListener);
        iv_city_arrow.setOnClickListener(onClickListener);
        ll_train_tickets.setOnClickListener(onClickListener);
        ll_city_strategy.setOnClickListener(onClickListener);
        ll_hot_spots.setOnClickListener(onClickListener);
        ll_itinerary_recommendation.setOnClickListener(onClickListener);
        ll_travel_notes.setOnClickListener(onClickListener);
    }

    /**
     * Each pull or autoRefresh starts with the banner request; the content request and the end of
     * the refresh indicator follow from its callbacks.
     */
    OnRefreshListener onRefreshListener = layout -> getDestinationTopAdv();

    /**
     * One listener serves the search bar, the city label and arrow, and the five header shortcuts,
     * telling them apart by view id.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {

            case R.id.ll_seach:
                startActivity(new Intent(getActivity(), SeachActivity.class));
                break;

            case R.id.tv_city:
            case R.id.iv_city_arrow://选择城市
                Intent intent = new Intent(getActivity(), CityChoiceActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;

            case R.id.ll_train_tickets://火车票
                // The ticket page opens only when UtilsIsLogin.isLogin returns true for this
                // activity with argument 2; otherwise nothing is started here.
                if (UtilsIsLogin.isLogin(getActivity(), 2)) {
                    startActivity(new Intent(getActivity(), TicketWebViewActivity.class));
                }
                break;

            case R.id.ll_city_strategy://城市攻略
                Intent strategy = new Intent();
                strategy.setClass(getActivity(), CityDetailsActivity.class);
                strategy.putExtra("cityName", cityName);
                startActivity(strategy);
                break;

            case R.id.ll_hot_spots://热门景点
                Intent hot = new Intent();
                // The three list shortcuts share DestinationOtherActivity and differ only in the
                // "type" extra, 0, 1 or 2, each also carrying the current city.
                hot.putExtra("type", 0);
                hot.putExtra("city", cityName);
                hot.setClass(Objects.requireNonNull(getActivity()), DestinationOtherActivity.class);
                startActivity(hot);
                break;

            case R.id.ll_itinerary_recommendation://行程推荐
                Intent trip = new Intent();
                trip.putExtra("type", 1);
                trip.putExtra("city", cityName);
                trip.setClass(Objects.requireNonNull(getActivity()), DestinationOtherActivity.class);
                startActivity(trip);
                break;

            case R.id.ll_travel_notes://游记
                Intent travels = new Intent();
                travels.putExtra("type", 2);
                travels.putExtra("city", cityName);
                travels.setClass(Objects.requireNonNull(getActivity()), DestinationOtherActivity.class);
                startActivity(travels);
                break;
        }
    };

    /**
     * Hands the new banner list to the pager adapter, then notifies the list adapter.
     */
    private void bindTopAdv(List<CommonAdvModel> advList) {
        mDestinationAdapter.updateView(advList);
        mAdapter.notifyItemChanged(-1);
    }

    /**
     * Called only from the banner request's callbacks, so it always runs after that request ends
     * and closes the refresh indicator itself.
     */
    private void loadDestination() {
        RetrofitManager.getInstance()
                .create(RequestInterface.class)
                .getDestination(cityName)
                .enqueue(new Callback<DestinationModel>() {
                    @Override
                    public void onResponse(Call<DestinationModel> call, Response<DestinationModel> response) {
                        DestinationModel model = response.body();
                        if (model != null) {

                            // One flat list mixes section headers and items in a fixed order:
                            // scenic spots, journeys, surroundings, travel notes. A null or empty
                            // section adds neither its header nor any rows.
                            List<Object> dataList = new ArrayList<>();

                            //热门景点，最多取前三个
                            if (model.getDestinationscenic() != null && model.getDestinationscenic().size() > 0) {

                                List<DestinationScenicModel> scenicList = new ArrayList<>();
                                // Keeps only indexes 0 to 2; a section of 5 spots yields 3 rows,
                                // and one of 2 yields 2. The cast expects each element to be a
                                // DestinationScenicModel.
                                for (int i = 0; i < model.getDestinationscenic().size(); i++) {
                                    if (i < 3) {
                                        scenicList.add((DestinationScenicModel) model.getDestinationscenic().get(i));
                                    }
                                }

                                // Each StickinessModel carries a section title and an icon
                                // resource and is placed directly before its section's items.
                                dataList.add(new StickinessModel("热门景点", R.mipmap.icon_destination_head_recommend));
                                dataList.addAll(scenicList);
                            }

                            //行程
                            if (model.getDestinationjourney() != null && model.getDestinationjourney().size() > 0) {
                                dataList.add(new StickinessModel("行程推荐", R.mipmap.icon_destination_head_recommend));
                                dataList.addAll(model.getDestinationjourney());
                            }
                            //周边
                            if (model.getDestinationaround() != null && model.getDestinationaround().size() > 0) {
                                dataList.add(new StickinessModel("周边", R.mipmap.icon_destination_home_periphery));
                                dataList.addAll(model.getDestinationaround());
                            }
                            //热门游记
                            if (model.getDestinationtravel() != null && model.getDestinationtravel().size() > 0) {
                                dataList.add(new StickinessModel("热门游记", R.mipmap.icon_destination_home_travels));
                                dataList.addAll(model.getDestinationtravel());
                            }

                            model.getAdvertisement();

                            // Replaces every list item; when the body is null this is skipped and
                            // the previous list stays on screen.
                            mAdapter.setNewData(dataList);
                        }

                        // Ends the refresh as successful whether or not a body arrived.
                        srl_refresh.finishRefresh();
                    }

                    @Override
                    public void onFailure(Call<DestinationModel> call, Throwable t) {
                        // A failed request marks the refresh as failed and leaves the current list
                        // untouched.
                        srl_refresh.finishRefresh(false);
                    }
                });

    }

    /**
     * Builds a JSON request body from a map with the keys position, provinceSel and phoneSel; only
     * provinceSel varies, taking the current city.
     */
    private void getDestinationTopAdv() {
        @SuppressLint("UseSparseArrays")
        Map<String, Object> map = new HashMap<>();
        map.put("position", 3);
        map.put("provinceSel", cityName);
        map.put("phoneSel", 1);

        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        // The body is sent as JSON with the media type declaring UTF-8, so city names in any
        // script are encoded that way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        RetrofitManager.getInstance().create(RequestInterface.class)
                .getDestinationTopAdv(body)
                .enqueue(new Callback<DestinationModel<CommonAdvModel>>() {
                    @Override
                    public void onResponse(Call<DestinationModel<CommonAdvModel>> call,
                                           Response<DestinationModel<CommonAdvModel>> response) {
                        // An empty, null or advertisement-free response keeps whatever banners the
                        // pager already shows.
                        if (response.body() != null
                                && response.body().getAdvertisement() != null
                                && response.body().getAdvertisement().size() > 0) {
                            bindTopAdv(response.body().getAdvertisement());
                        }

                        // Content loads after the banner call on success as well as on failure, so
                        // a banner error never blocks the destination list.
                        loadDestination();
                    }

                    @Override
                    public void onFailure(Call<DestinationModel<CommonAdvModel>> call, Throwable t) {
                        loadDestination();
                    }
                });
    }


    // ---------------------------------↓↓↓跳转↓↓↓---------------------------------

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {

        // position indexes adapter.getData(), the flattened list built in loadDestination;
        // StickinessModel section headers match none of the checks below, so clicking them opens
        // nothing.
        Object object = adapter.getData().get(position);

        if (object instanceof DestinationScenicModel) {
            DestinationScenicModel data = (DestinationScenicModel) object;
            Intent scenic = new Intent();
            // A scenicType of 0 opens the web detail page with type 1, the id and the name; any
            // other value opens ScenicDetailActivity with the id only.
            if (data.getScenicType() == 0) {
                scenic.setClass(getActivity(), DetailsWebViewActivity.class);
                scenic.putExtra("type", 1);
                scenic.putExtra("discoveryId", data.getScenicId());
                scenic.putExtra("discoveryName", data.getScenicName());
            } else {
                scenic.setClass(getActivity(), ScenicDetailActivity.class);
                scenic.putExtra("id", data.getScenicId());
            }
            startActivity(scenic);
        }

        if (object instanceof DestinationJourneyModel) {
            DestinationJourneyModel data = (DestinationJourneyModel) object;
            Intent journey = new Intent();
            journey.setClass(getActivity(), DetailsWebViewActivity.class);
            // Journeys always open the web detail page with type 3, carrying the trip id and
            // title.
            journey.putExtra("type", 3);
            journey.putExtra("discoveryId", data.getTripId());
            journey.putExtra("discoveryName", data.getTripTitle());
            startActivity(journey);
        }

        if (object instanceof DestinationAroundModel) {
            DestinationAroundModel data = (DestinationAroundModel) object;
            Intent around = new Intent();
            // Surrounding spots follow the same rule as scenic spots: type 0 goes to the web
            // detail page, anything else to ScenicDetailActivity.
            if (data.getScenicType() == 0) {
                around.setClass(getActivity(), DetailsWebViewActivity.class);
                around.putExtra("type", 1);
                around.putExtra("discoveryId", data.getScenicId());
                around.putExtra("discoveryName", data.getScenicName());
            } else {
                around.setClass(getActivity(), ScenicDetailActivity.class);
                around.putExtra("id", data.getScenicId());
            }
            startActivity(around);
        }

        if (object instanceof DestinationTravelModel) {
            DestinationTravelModel data = (DestinationTravelModel) object;
            Intent travels = new Intent();
            travels.setClass(getActivity(), DetailsWebViewActivity.class);
            // Travel notes open the web detail page with type 4 and, unlike the other kinds, also
            // pass the note's URL as childUrl.
            travels.putExtra("type", 4);
            travels.putExtra("discoveryId", data.getTravelsId());
            travels.putExtra("discoveryName", data.getTravelsTitle());
            travels.putExtra("childUrl", data.getTravelsUrl());
            getActivity().startActivity(travels);
        }
    };

}
