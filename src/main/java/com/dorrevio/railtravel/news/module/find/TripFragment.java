/*
 * Presents the items that getFindNew(4) returns in a refreshable list and, once a login check
 * passes, opens a tapped item's link in FindWebViewActivity. initData sets up the adapter and
 * requests an automatic refresh. That refresh calls loadTrip, whose Retrofit callback loads the
 * result into the adapter and closes the refresh. The adapter field links initData, setListener,
 * the click listener and the callback.
 */
package com.dorrevio.railtravel.news.module.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.find.adapter.FindNewAdapter;
import com.dorrevio.railtravel.news.module.find.model.FindNewModel;
import com.dorrevio.railtravel.news.module.webview.FindWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripFragment extends BaseFragment {

    private SmartRefreshLayout srl_refresh;

    private RecyclerView rv_trip;

    private FindNewAdapter mAdapter;

    public static TripFragment newInstance() {
        return new TripFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_find;
    }

    @Override
    protected void findIDs(View view) {
        srl_refresh = view.findViewById(R.id.srl_refresh);
        rv_trip = view.findViewById(R.id.rv_find);
    }

    @Override
    public void initData() {
        initRecyclerView();
        // Schedules a refresh 1 ms later. That fires onRefreshListener and the first loadTrip, by
        // which point initRecyclerView has already set the adapter.
        srl_refresh.autoRefresh(1);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        mAdapter = new FindNewAdapter();
        rv_trip.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_trip.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Uses mAdapter, so it depends on initData having run first; a null adapter here throws
        // NullPointerException.
        srl_refresh.setOnRefreshListener(onRefreshListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    OnRefreshListener onRefreshListener = (refreshLayout) -> {
        loadTrip();
    };

    OnLoadMoreListener onLoadMoreListener = (refreshLayout) -> {

    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
        // The tap is ignored unless isLogin returns true. Type 4 in the intent matches the value
        // loadTrip sends to getFindNew.
        if (UtilsIsLogin.isLogin(getActivity(), 16)) {
            // Safe to cast only because the adapter is filled solely with FindNewModel lists from
            // loadTrip.
            FindNewModel data = (FindNewModel) adapter.getData().get(position);
            if (data != null) {
                Intent intent = new Intent();
                intent.setClass(Objects.requireNonNull(getActivity()), FindWebViewActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("url", data.getLinkUrl());
                startActivity(intent);
            }
        }
    };


    private void loadTrip() {
        RequestInterface service = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<List<FindNewModel>> call = service.getFindNew(4);
        call.enqueue(new Callback<List<FindNewModel>>() {
            @Override
            public void onResponse(Call<List<FindNewModel>> call, Response<List<FindNewModel>> response) {
                // Only a non-empty body replaces the list; null or empty results keep the old
                // rows, and the refresh still ends as a success.
                if(response.body() != null && response.body().size() > 0){
                    mAdapter.setNewData(response.body());
                }
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<List<FindNewModel>> call, Throwable t) {
                // Failure stops the refresh with a false result and does not touch the list.
                srl_refresh.finishRefresh(false);
            }
        });
    }

}
