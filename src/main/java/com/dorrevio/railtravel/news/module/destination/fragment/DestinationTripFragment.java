/*
 * Shows a city's trips in a list under a header titled 行程. A matching event hands the city to
 * loadScanTravel, which calls the journey endpoint with pageSize. The callback posts a refresh
 * event for every response, then either fills the adapter or swaps the list for the empty image.
 * Tapping a trip opens the web detail screen with type 3 and the trip's id and title. Unlike the
 * other list fragments, this one builds its header in initRecyclerVew, so findIDs only has to find
 * the two list views.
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
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.module.destination.adapter.DestinationTripAdapter;
import com.dorrevio.railtravel.news.module.destination.model.DestinationOtherTripModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 目的地行程
 */
public class DestinationTripFragment extends BaseFragment {

    private RecyclerView rv_destination_other;
    private TextView tv_head_title;
    private ImageView iv_null;

    private DestinationTripAdapter mAdapter;
    private View headView;

    /**
     * Of these three, only pageSize is read in this class.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Sent as the second argument of each loadScanJourney request.
     */
    private int pageSize = 10;


    public static DestinationTripFragment newInstance() {
        return new DestinationTripFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_destination_other;
    }

    @Override
    protected void findIDs(View view) {
        iv_null = (ImageView) view.findViewById(R.id.iv_null);
        rv_destination_other = (RecyclerView) view.findViewById(R.id.rv_destination_other);
        // The transparent root lets the background behind the fragment show around the list.
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        initRecyclerVew();
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_destination_other.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_destination_other.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayout.VERTICAL, ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.rv_lin)));
        mAdapter = new DestinationTripAdapter();
        mAdapter.openLoadAnimation(546);
        // The header is inflated here without a parent and added to mAdapter right away, so it
        // exists before any data arrives.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_destination_other_head, null);
        mAdapter.addHeaderView(headView);
        tv_head_title = headView.findViewById(R.id.tv_head_title);
        tv_head_title.setText("行程");
        rv_destination_other.setAdapter(mAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only code 2002, sent sticky like its siblings' codes. An empty or null city sends no request.
     */
    @Override
    protected void receiveStickyEvent(Event event) {
        if (event.getCode() == EventCode.DESTINATION_OTHER_TO_TRIP) {
            // The city goes straight into the request, and no field keeps it for later clicks.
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
        // getItem(position) is not null-checked here, so a null item throws at getTripId before
        // any screen opens.
        DestinationJourneyModel destinationJourneyModel = (DestinationJourneyModel) adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailsWebViewActivity.class);
        // Trips pass no childUrl, so the detail screen gets only the type, id and title.
        intent.putExtra("type", 3);
        intent.putExtra("discoveryId", destinationJourneyModel.getTripId());
        intent.putExtra("discoveryName", destinationJourneyModel.getTripTitle());
        startActivity(intent);
    };

    private void loadScanTravel(String city) {
        // Every response replaces the whole list. A later city's result overwrites an earlier one
        // in whatever order the calls finish.
        RetrofitManager.getInstance().create(RequestInterface.class).loadScanJourney(city, pageSize).enqueue(new Callback<DestinationOtherTripModel>() {
            @Override
            public void onResponse(Call<DestinationOtherTripModel> call, Response<DestinationOtherTripModel> response) {
                // 2004 is sent for every response, before the body is checked.
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH));
                if (null != response.body()) {
                    // For example, five journeys show five rows under the header and hide the
                    // empty image, while a null or empty list shows the image instead.
                    if (response.body().getCityJourney() != null && response.body().getCityJourney().size() > 0) {
                        mAdapter.setNewData(response.body().getCityJourney());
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
            public void onFailure(Call<DestinationOtherTripModel> call, Throwable t) {
                // Every failure posts the refresh event with error content, and the list keeps
                // whatever it showed before.
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_REFRESH, "errer"));
            }
        });
    }

}
