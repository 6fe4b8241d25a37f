/*
 * Lists the signed-in user's train ticket orders in a pull-to-refresh RecyclerView. initData turns
 * off load-more, builds the list with a fresh TrainTicketsAdapter and calls autoRefresh. Each
 * refresh runs getSelectData, which sends a Retrofit order-list request with the token from
 * CustomApplication.userBean and passes the result to the adapter. setListener uses mAdapter, so
 * initRecyclerView must have run before it. Tapping any row opens TicketWebViewActivity with no
 * extras, so the tapped order is not passed on.
 */
package com.dorrevio.railtravel.news.module.my.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.TrainTicketsModel;
import com.dorrevio.railtravel.news.module.my.adapter.TrainTicketsAdapter;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainTicketsFragment extends BaseFragment {
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_ticket;
    private TrainTicketsAdapter mAdapter;

    public static TrainTicketsFragment newInstance() {
        return new TrainTicketsFragment();
    }

    @Override
    protected void findIDs(View view) {
        srl_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        rv_ticket = (RecyclerView) view.findViewById(R.id.rv_ticket);
    }

    @Override
    public void initData() {
        // Only pull-down refresh is used, because getSelectData fetches the whole list in one
        // request with no page parameter.
        srl_refresh.setEnableLoadMore(false);
        initRecyclerView();
        srl_refresh.autoRefresh(1);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_ticket.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TrainTicketsAdapter();
        mAdapter.openLoadAnimation(546);
        rv_ticket.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Every pull-down reloads the full list through getSelectData, and no paging state is kept
     * between refreshes.
     */
    OnRefreshListener onRefreshListener = refreshLayout -> getSelectData();

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        startActivity(new Intent(getActivity(), TicketWebViewActivity.class));
    };

    private void getSelectData() {
        RetrofitManager.getInstance()
                .create(RequestInterface.class)
                .getTicketOrderList(CustomApplication.userBean.getToken())
                .enqueue(new Callback<List<TrainTicketsModel>>() {
            @Override
            public void onResponse(Call<List<TrainTicketsModel>> call, Response<List<TrainTicketsModel>> response) {
                // Retrofit returns a null body for non-2xx responses, so in that case the previous
                // list stays on screen. The spinner is still closed as a successful refresh.
                if (response.body() != null) mAdapter.setNewData(response.body());
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<List<TrainTicketsModel>> call, Throwable t) {
                // On a network or conversion failure the current list is kept and the refresh ends
                // marked as failed.
                srl_refresh.finishRefresh(false);
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_order;
    }
}
