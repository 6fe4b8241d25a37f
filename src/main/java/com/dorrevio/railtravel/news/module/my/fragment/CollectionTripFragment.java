/*
 * Shows the user's collected trips as a vertical list with pull-to-refresh and load-more, and
 * opens a trip's detail page when it is tapped. Each gesture adjusts pageIndex and pageSize and
 * then calls getCollectionTrip. The callback replaces the rows on the first load. On later loads
 * it appends the list that UtilsListRepeat.repeat builds from the response and the current rows.
 * It then closes whichever indicator pageIndex points to.
 */
package com.dorrevio.railtravel.news.module.my.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.module.my.adapter.CollectionTripAdapter;
import com.dorrevio.railtravel.news.module.my.model.CollectionTripModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionTripFragment extends BaseFragment {

    public static CollectionTripFragment newInstance() {
        return new CollectionTripFragment();
    }

    /**
     * pageCount is the step by which pageSize grows on each load-more, and the threshold below
     * which a load counts as the last. pageIndex is only compared with 1.
     */
    private int pageIndex = 1, pageCount = 10, pageSize = 10;

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_collection;

    @Override
    protected void findIDs(View view) {
        srl_refresh = view.findViewById(R.id.srl_refresh);
        rv_collection = view.findViewById(R.id.rv_collection);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initData() {
        initRecyclerView();
        // A programmatic refresh runs onRefreshListener, so the first trips load without a pull
        // gesture.
        srl_refresh.autoRefresh(1);
    }

    private CollectionTripAdapter mAdapter;

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_collection.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(getActivity(), R.drawable.rv_lin));
        rv_collection.addItemDecoration(itemDecoration);
        mAdapter = new CollectionTripAdapter();
        mAdapter.openLoadAnimation(546);
        rv_collection.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        // This depends on mAdapter from initRecyclerView; if it runs first, it throws on a null
        // adapter.
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    OnRefreshListener onRefreshListener = refreshLayout -> {
        pageIndex = 1;
        // A load-more may have raised pageSize, so a refresh brings it back to 10 to request only
        // the first ten trips.
        pageSize = 10;
        getCollectionTrip();
    };

    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        pageIndex = pageIndex + 1;
        // Three load-mores after a refresh give requests for 20, 30 and 40 entries, each counted
        // from the start of the collection.
        pageSize = pageSize + pageCount;
        getCollectionTrip();
    };

    private void getCollectionTrip() {
        // The constant 3 in the third argument matches the "type" extra the click handler sends to
        // the detail page.
        RetrofitManager.getInstance().create(RequestInterface.class).getCollectionTrip(CustomApplication.userBean.getPhoneNum(), pageSize, 3).enqueue(new Callback<CollectionTripModel>() {
            @Override
            public void onResponse(Call<CollectionTripModel> call, Response<CollectionTripModel> response) {
                // With no body or an empty collection, no rows change, even on refresh, but the
                // indicator below is still closed.
                if (response.body() != null && response.body().getCollection() != null && response.body().getCollection().size() > 0) {
                    if (pageIndex == 1) {
                        mAdapter.setNewData(response.body().getCollection());
                    } else {
                        // The entries that reach the adapter are those UtilsListRepeat.repeat
                        // returns for the response and the current rows.
                        List<DestinationJourneyModel> list = UtilsListRepeat.repeat(response.body().getCollection(), mAdapter.getData());
                        if (list != null) {
                            if (list.size() > 0) {
                                mAdapter.addData(list);
                            }
                            // If fewer than pageCount entries are left to append, for example 3,
                            // load-more is turned off as having no more data.
                            if (list.size() < pageCount) {
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
                // The refresh indicator is closed on the first load and the load-more indicator on
                // every later one.
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<CollectionTripModel> call, Throwable t) {
                // Without knowing which gesture was active, the failure path closes both
                // indicators as failed.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The position indexes the adapter's rows; a null entry opens nothing.
        DestinationJourneyModel model = (DestinationJourneyModel) adapter.getData().get(position);
        if (model != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DetailsWebViewActivity.class);
            // The trip's id and title go with type 3 to the detail page.
            intent.putExtra("type", 3);
            intent.putExtra("discoveryId", model.getTripId());
            intent.putExtra("discoveryName", model.getTripTitle());
            startActivity(intent);
        }
    };
}
