/*
 * Shows a city's travel notes in a list under a header whose title initData sets. A matching event
 * hands the city to loadScanTravel, which asks the server for notes with pageSize as the count
 * argument. For every response the callback first posts a refresh event, then either fills the
 * adapter or swaps the list for the empty image. Tapping a note opens the web detail screen with
 * the note's id, title and URL. findIDs must run before initData, and initData before setListener,
 * because each uses views or the adapter the previous step created.
 */
package com.dorrevio.railtravel.news.module.destination.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.module.destination.adapter.DestinationTravelsAdapter;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherTravelsModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 目的地游记
 */
public class DestinationTravelsFragment extends BaseFragment {

    private RecyclerView rv_destination_other;
    private TextView tv_head_title;
    private ImageView iv_null;

    private DestinationTravelsAdapter mAdapter;
    private View headView;

    /**
     * No code in this class changes pageIndex, so it stays 1; onFailure is the only place that
     * reads it.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Sent as the second argument of every loadScanTravel request.
     */
    private int pageSize = 10;


    public static DestinationTravelsFragment newInstance() {
        return new DestinationTravelsFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_destination_other;
    }

    @Override
    protected void findIDs(View view) {
        iv_null = (ImageView) view.findViewById(R.id.iv_null);
        rv_destination_other = (RecyclerView) view.findViewById(R.id.rv_destination_other);
        // Making the root transparent lets whatever lies behind the fragment show through around
        // the list.
        view.setBackgroundColor(Color.TRANSPARENT);
        // The header is inflated without a parent because initRecyclerVew attaches it to mAdapter.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_destination_other_head, null);
        tv_head_title = headView.findViewById(R.id.tv_head_title);
    }

    @Override
    public void initData() {
        // tv_head_title comes from findIDs, so findIDs must have run first.
        tv_head_title.setText("游记");
        initRecyclerVew();
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_destination_other.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_destination_other.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayout.VERTICAL, ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.rv_lin)));
        mAdapter = new DestinationTravelsAdapter();
        mAdapter.openLoadAnimation(546);
        // The header sits outside the data items, so setNewData replaces only the notes.
        mAdapter.addHeaderView(headView);
        rv_destination_other.setAdapter(mAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only code 2003 is handled. Its content is the city, and an empty or null city sends no
     * request.
     */
    @Override
    protected void receiveStickyEvent(Event event) {
        if (event.getCode() == EventCode.DESTINATION_OTHER_TO_TRAVELS) {
            // The city is passed straight to the request, and no field keeps it.
            String city = event.getContent();
            if (!TextUtils.isEmpty(city))
                loadScanTravel(city);
        }
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }


    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // Reading getData().get(position) throws for a position outside the data list. The null
        // check guards only against a null element inside the list.
        DestinationTravelModel destinationTravelModel = (DestinationTravelModel) adapter.getData().get(position);
        if (destinationTravelModel != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DetailsWebViewActivity.class);
            // Travel notes open with type 4 and also pass their own URL as childUrl, which the
            // scenic and trip screens do not pass.
            intent.putExtra("type", 4);
            intent.putExtra("discoveryId", destinationTravelModel.getTravelsId());
            intent.putExtra("discoveryName", destinationTravelModel.getTravelsTitle());
            intent.putExtra("childUrl", destinationTravelModel.getTravelsUrl());
            startActivity(intent);
        }
    };

    private void loadScanTravel(String city) {
        // Each call asks for pageSize notes for the given city, and every new city replaces the
        // list completely.
        RetrofitManager.getInstance().create(RequestInterface.class).loadScanTravel(city, pageSize).enqueue(new Callback<DestinationOtherTravelsModel>() {
            @Override
            public void onResponse(Call<DestinationOtherTravelsModel> call, Response<DestinationOtherTravelsModel> response) {
                // Because this runs before the body is checked, even a response with a null body
                // posts the refresh event.
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH));
                if (null != response.body()) {
                    DestinationOtherTravelsModel travelsModel = response.body();
                    // For example, eight notes fill the list and hide the empty image, while a
                    // null or empty list hides the list and shows the image.
                    if (travelsModel.getCityTravels() != null && travelsModel.getCityTravels().size() > 0) {
                        mAdapter.setNewData(response.body().getCityTravels());
                        rv_destination_other.setVisibility(View.VISIBLE);
                        iv_null.setVisibility(View.GONE);
                    } else {
                        rv_destination_other.setVisibility(View.GONE);
                        iv_null.setVisibility(View.VISIBLE);
                    }
                }else{
                    rv_destination_other.setVisibility(View.GONE);
                    iv_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DestinationOtherTravelsModel> call, Throwable t) {
                // Since pageIndex stays 1, every failure posts the error-content refresh event,
                // and the views keep their earlier state.
                if (pageIndex == 1)
                    UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH, "errer"));
            }
        });
    }

}
