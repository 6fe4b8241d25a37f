/*
 * Shows a city's scenic spots as a header pager of popular spots above a list of all spots, with a
 * footer button that opens a fuller list. A matching event gives the city to receiveStickyEvent,
 * which starts getScenicMoreData. That request's callback fills the pager through bindTopAdv and
 * the list through mAdapter, and switches between the list and the empty view. It also posts a
 * refresh event when a body arrives, and a refresh event with error content when the call fails.
 * findIDs, initData and setListener must run in that order, because each uses views or adapters
 * the one before it created.
 */
package com.dorrevio.railtravel.news.module.destination.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.module.destination.adapter.DestinationScenicAdapter;
import com.dorrevio.railtravel.news.module.destination.adapter.DestinationScenicVpAdapter;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherScenicModel;
import com.dorrevio.railtravel.news.module.home.HomeScenicMoreActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.dorrevio.railtravel.news.widget.ScanScrollViewPager;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 目的地景点
 */
public class DestinationScenicFragment extends BaseFragment {

    private RecyclerView rv_destination_other;
    private TextView tv_refresh;
    /**
     * Shown in place of the list when there is nothing to display, and hidden whenever the list is
     * shown.
     */
    private View iv_null;

    private DestinationScenicAdapter mAdapter;
    /**
     * Stays null until the first matching event arrives, and is then overwritten by every later
     * one.
     */
    private String city;

    /**
     * Inflated by hand and added to mAdapter as its header, so the pager scrolls with the list
     * rather than sitting above it.
     */
    private View headView;
    private ScanScrollViewPager vp_other;
    private DestinationScenicVpAdapter destinationScenicVpAdapter;

    /**
     * Added to mAdapter as its footer, so the "more" button appears after the last spot.
     */
    private View footer;
    public static DestinationScenicFragment newInstance() {
        return new DestinationScenicFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_destination_other;
    }

    @Override
    protected void findIDs(View view) {
        iv_null = view.findViewById(R.id.iv_null);
        rv_destination_other = view.findViewById(R.id.rv_destination_other);
        // The view gets no parent here because mAdapter attaches it as a header later in
        // initRecyclerVew.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_destination_other_head_vp, null);
        vp_other = headView.findViewById(R.id.vp_other);
        // The pager is half as tall as the screen is wide; a 1080 px wide display gives a 540 px
        // tall pager. It stays hidden until a response brings popular spots.
        UtilsView.setViewHeight(vp_other, UtilsType.getMyDisplayWidth(getActivity()) / 2);
        vp_other.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The footer must exist before initRecyclerVew adds it to mAdapter, and headView and
        // vp_other already come from findIDs.
        initFooterView();
        initRecyclerVew();
        initViewPager();
    }

    private void initFooterView() {
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_foot, null);
        tv_refresh = footer.findViewById(R.id.tv_refresh);
        tv_refresh.setText("查看更多景点");
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_destination_other.setLayoutManager(new LinearLayoutManager(getActivity()));
        // requireNonNull throws if the fragment is no longer attached to an activity, instead of
        // passing a null context on.
        rv_destination_other.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayout.VERTICAL, ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.rv_lin)));
        mAdapter = new DestinationScenicAdapter();
        mAdapter.openLoadAnimation(546);
        // Header and footer are held apart from the data items, so setNewData later replaces only
        // the spots and leaves both in place.
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footer);
        rv_destination_other.setAdapter(mAdapter);
    }

    private void initViewPager() {
        destinationScenicVpAdapter = new DestinationScenicVpAdapter(getActivity());
        vp_other.setAdapter(destinationScenicVpAdapter);
        vp_other.setScanScroll(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only code 2001 is handled, and its content is the city. The city field is stored even when it
     * is empty, and the "more" button passes that stored value on, but the request only
     * starts for a non-empty city.
     */
    @Override
    protected void receiveStickyEvent(Event event) {
        if (event.getCode() == EventCode.DESTINATION_OTHER_TO_SCENIC) {
            city = event.getContent();
            if (!TextUtils.isEmpty(city)) {
                getScenicMoreData();
            }
        }
    }

    @Override
    protected void setListener() {
        // tv_refresh and mAdapter are created in initData, so this must not run before it.
        tv_refresh.setOnClickListener(onClickListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Opens the fuller list for the stored city. If no event has arrived yet, the "city" extra is
     * null.
     */
    View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.tv_refresh) {
            Intent intent = new Intent();
            intent.putExtra("city", city);
            intent.setClass(getActivity(), HomeScenicMoreActivity.class);
            Objects.requireNonNull(getActivity()).startActivity(intent);
        }
    };

    /**
     * position indexes the data items, so the header does not shift it. A null item throws at
     * requireNonNull rather than opening a screen with missing data.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        HomeScenicModel homeScenicModel = (HomeScenicModel) adapter.getItem(position);
        Intent intent = new Intent();
        // A scenicType of 0 opens the web detail page with type 1 plus the spot's id and name. Any
        // other value, for example 2, opens the native detail screen with only the id.
        if (Objects.requireNonNull(homeScenicModel).getScenicType() == 0) {
            intent.setClass(Objects.requireNonNull(getActivity()), DetailsWebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("discoveryId", homeScenicModel.getScenicId());
            intent.putExtra("discoveryName", homeScenicModel.getScenicName());
        } else {
            intent.setClass(getActivity(), ScenicDetailActivity.class);
            intent.putExtra("id", homeScenicModel.getScenicId());
        }
        startActivity(intent);
    };


    /**
     * 轮播图适配
     */
    private void bindTopAdv(List list) {
        // The pager adapter receives the popular list exactly as the response gave it.
        destinationScenicVpAdapter.updateView(list);
        mAdapter.notifyItemChanged(-1);
    }

    /**
     * 加载更多热门景点数据
     */
    private void getScenicMoreData() {
        // Each call uses the city field as it is when the call starts. Callbacks are not tied to
        // that city, so if two events arrive close together, whichever response finishes last sets
        // the views.
        RetrofitManager.getInstance().create(RequestInterface.class).loadScanScenics(city).enqueue(new Callback<DestinationOtherScenicModel>() {
            @Override
            public void onResponse(Call<DestinationOtherScenicModel> call, Response<DestinationOtherScenicModel> response) {
                if(response.body()!=null){
                    DestinationOtherScenicModel destinationOtherScenicModel = response.body();
                    // The refresh event is sent once for each response that has a body, before any
                    // view changes. A response with a null body sends none.
                    UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH));
                    // Only the popular list decides whether the pager shows. Three popular spots
                    // show the pager bound to those three, while a null or empty list hides it.
                    if (destinationOtherScenicModel.getPopular() != null && destinationOtherScenicModel.getPopular().size() > 0) {
                        vp_other.setVisibility(View.VISIBLE);
                        mAdapter.notifyItemChanged(-1);
                        bindTopAdv(destinationOtherScenicModel.getPopular());
                    } else {
                        vp_other.setVisibility(View.GONE);
                        mAdapter.notifyItemChanged(-1);
                    }

                    // The full list is checked on its own. A city with popular spots but no full
                    // list hides the whole RecyclerView, so the header pager is hidden with it.
                    if(destinationOtherScenicModel.getAll()!=null&&destinationOtherScenicModel.getAll().size()>0){
                        // setNewData replaces any spots left from a previous city.
                        mAdapter.setNewData(destinationOtherScenicModel.getAll());
                        rv_destination_other.setVisibility(View.VISIBLE);
                        iv_null.setVisibility(View.GONE);
                    }else{
                        rv_destination_other.setVisibility(View.GONE);
                        iv_null.setVisibility(View.VISIBLE);
                    }
                }else{
                    rv_destination_other.setVisibility(View.GONE);
                    iv_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DestinationOtherScenicModel> call, Throwable t) {
                // On failure the views keep whatever they showed before, and the event carries a
                // non-empty content that sets it apart from the success event.
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH, "errer"));

            }
        });
    }

}
