/*
 * Lists the signed-in user's admission-ticket orders and lets the user refund an order from its
 * row. initData builds the list and calls autoRefresh, which runs onRefreshListener. getSelectData
 * then fetches the orders for the phone number held in CustomApplication.userBean and replaces the
 * adapter's rows. Tapping a row's tv_pay_refund view sends a refund request for that row. A reply
 * whose status is "true" calls autoRefresh again, so the list reloads through the same path.
 */
package com.dorrevio.railtravel.news.module.my.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.adapter.AdmissionTicketsAdapter;
import com.dorrevio.railtravel.news.module.my.model.AdmissionTicketsModel;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmissionTicketFragment extends BaseFragment {

    public static AdmissionTicketFragment newInstance() {
        return new AdmissionTicketFragment();
    }

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_ticket;

    @Override
    protected void findIDs(View view) {
        srl_refresh = view.findViewById(R.id.srl_refresh);
        rv_ticket = view.findViewById(R.id.rv_ticket);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData() {
        // The order list arrives whole from one request with no page argument, so only
        // pull-to-refresh is offered.
        srl_refresh.setEnableLoadMore(false);
        // The adapter has to exist before a refresh starts, because the response callback writes
        // into mAdapter.
        initRecyclerView();
        srl_refresh.autoRefresh(1);
    }

    private AdmissionTicketsAdapter mAdapter;

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_ticket.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdmissionTicketsAdapter();
        mAdapter.openLoadAnimation(546);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(getActivity(), R.drawable.rv_lin_admission));
        rv_ticket.addItemDecoration(itemDecoration);
        // The switch in onItemChildClickListener acts on tv_pay_refund alone; clicks on other
        // child ids do nothing.
        mAdapter.setOnItemChildClickListener(onItemChildClickListener);
        rv_ticket.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
    }

    OnRefreshListener onRefreshListener = refreshLayout -> getSelectData();

    private void getSelectData() {
        RetrofitManager.getInstance().create(RequestInterface.class).getSceneryOrderList(CustomApplication.userBean.getPhoneNum()).enqueue(new Callback<List<AdmissionTicketsModel>>() {
            @Override
            public void onResponse(Call<List<AdmissionTicketsModel>> call, Response<List<AdmissionTicketsModel>> response) {
                // A null body, which Retrofit gives for a non-2xx reply, leaves the current rows
                // in place. The refresh indicator is closed either way.
                if (response.body() != null) {
                    mAdapter.setNewData(response.body());
                }
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<List<AdmissionTicketsModel>> call, Throwable t) {
                // Passing false ends the refresh in its failed state; the rows already shown stay.
                srl_refresh.finishRefresh(false);
            }
        });
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_pay_refund:
                    try {
                        // The position indexes the adapter's current data, so the cast assumes
                        // every row holds an AdmissionTicketsModel.
                        AdmissionTicketsModel model = (AdmissionTicketsModel) adapter.getData().get(position);
                        // The row's order number, booking name and ticket count go straight to the
                        // refund endpoint.
                        setOrderRefund(model.getOrderNum(), model.getBookingMan(), model.getBuyNum());
                    }catch (Exception e){
                    }

                    break;
            }
        }
    };

    private void setOrderRefund(String orderNum, String bookingMan, int buyNum) {
        RetrofitManager.getInstance().create(RequestInterface.class).setOrderRefund(orderNum, bookingMan, buyNum).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try{
                        // Only a JSON "status" member whose string form is exactly "true" counts
                        // as success. A missing member makes get return null, and the resulting
                        // exception lands in the catch below.
                        if (response.body().get("status").getAsString().equals("true")) {
                            // Fetches the rows again through getSelectData after the refund is
                            // accepted.
                            srl_refresh.autoRefresh(1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
