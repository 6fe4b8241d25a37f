/*
 * Shows the user's collected travel notes as a vertical list with pull-to-refresh and load-more,
 * and opens a note's detail page when it is tapped. Refresh and load-more both call getCollection
 * after adjusting pageIndex and pageSize. The response handler then either replaces the rows or
 * appends the list that UtilsListRepeat.repeat derives from the response and the current rows.
 * pageIndex also decides whether the refresh or the load-more indicator is closed.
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
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.module.my.adapter.CollectionTravelsAdapter;
import com.dorrevio.railtravel.news.module.my.model.CollectionTravelsModel;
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

public class CollectionTravelsFragment extends BaseFragment {

    public static CollectionTravelsFragment newInstance() {
        return new CollectionTravelsFragment();
    }

    /**
     * pageSize is the number of entries requested and starts at 10. Each load-more adds pageCount
     * to it, while pageIndex only marks whether the load is the first.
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
        // Triggers onRefreshListener programmatically, so the first page loads without a pull.
        srl_refresh.autoRefresh(1);
    }

    private CollectionTravelsAdapter mAdapter;

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_collection.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(getActivity(), R.drawable.rv_lin));
        rv_collection.addItemDecoration(itemDecoration);
        mAdapter = new CollectionTravelsAdapter();
        mAdapter.openLoadAnimation(546);
        rv_collection.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        // mAdapter only exists after initRecyclerView, so calling this earlier would throw on a
        // null adapter.
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    OnRefreshListener onRefreshListener = refreshLayout -> {
        pageIndex = 1;
        // The reset matters because load-more raises pageSize; without it a refresh would request
        // as many entries as the last load-more.
        pageSize = 10;
        getCollection();
    };

    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        pageIndex = pageIndex + 1;
        // Starting at 10, successive load-mores request 20, 30, 40 entries, each from the start of
        // the collection.
        pageSize = pageSize + pageCount;
        getCollection();
    };

    private void getCollection() {
        // The constant 4 in the third argument is the same value later passed as the detail page's
        // "type" extra.
        RetrofitManager.getInstance().create(RequestInterface.class).getCollectionTravels(CustomApplication.userBean.getPhoneNum(), pageSize, 4).enqueue(new Callback<CollectionTravelsModel>() {
            @Override
            public void onResponse(Call<CollectionTravelsModel> call, Response<CollectionTravelsModel> response) {
                // A missing body or empty collection leaves the rows as they are, including on
                // refresh, and only the indicator is finished.
                if (response.body() != null && response.body().getCollection() != null && response.body().getCollection().size() > 0) {
                    if (pageIndex == 1) {
                        mAdapter.setNewData(response.body().getCollection());
                    } else {
                        // Appends the list returned by UtilsListRepeat.repeat, given the new
                        // entries and the adapter's current data, rather than the response itself.
                        List<HomeNoteModel> list = UtilsListRepeat.repeat(response.body().getCollection(), mAdapter.getData());
                        if (list != null) {
                            if (list.size() > 0) {
                                mAdapter.addData(list);
                            }
                            // An appended list of fewer than pageCount entries, say 6, ends
                            // load-more for good until the next refresh resets the layout.
                            if (list.size() < pageCount) {
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
                // pageIndex 1 means a refresh started this request; any higher value means a
                // load-more did.
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<CollectionTravelsModel> call, Throwable t) {
                // Both indicators are closed as failed, since this callback cannot tell which
                // gesture started the request.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The position indexes the adapter's current rows; a null entry opens nothing.
        HomeNoteModel model = (HomeNoteModel) adapter.getData().get(position);
        if (model != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), DetailsWebViewActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("discoveryId", model.getTravelsId());
            intent.putExtra("discoveryName", model.getTravelsTitle());
            // Unlike the scenic and trip tabs, travel notes also pass their travelsUrl as
            // "childUrl".
            intent.putExtra("childUrl", model.getTravelsUrl());
            startActivity(intent);
        }
    };
}
