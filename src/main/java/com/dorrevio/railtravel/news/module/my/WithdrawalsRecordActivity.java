/*
 * Shows the signed-in user's withdrawal history as a list that reloads on pull-to-refresh.
 * initData builds the list and calls autoRefresh, so the refresh listener attached in setListener
 * triggers the first load as well. getCashList fetches the records for the user's phone number,
 * then ends the refresh animation and replaces the adapter's data.
 */
package com.dorrevio.railtravel.news.module.my;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.adapter.WithdrawalsRecordAdapter;
import com.dorrevio.railtravel.news.module.my.model.WithdrawalsRecordModel;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalsRecordActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_withdrawals_record;

    private WithdrawalsRecordAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_withdrawals_record);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        rv_withdrawals_record = (RecyclerView) findViewById(R.id.rv_withdrawals_record);
    }

    @Override
    protected void initData() {
        // Turning off load-more leaves pull-to-refresh as the only way to load data. Every load
        // fetches the whole list at once.
        srl_refresh.setEnableLoadMore(false);

        initToolBar();
        initRecyclerView();

        // autoRefresh loads data through the refresh listener, so no direct getCashList call is
        // needed here.
        srl_refresh.autoRefresh();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("提现记录");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_withdrawals_record.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithdrawalsRecordAdapter();
        mAdapter.openLoadAnimation(546);
        // Each row gets a vertical divider drawn with the rv_lin drawable.
        rv_withdrawals_record.addItemDecoration(new DividerItemDecoration(WithdrawalsRecordActivity.this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(WithdrawalsRecordActivity.this, R.drawable.rv_lin)));
        rv_withdrawals_record.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
    }

    OnRefreshListener onRefreshListener = refreshLayout -> {
        getCashList();
    };

    private void getCashList() {
        // Reads CustomApplication.userBean without a null check, so this screen needs a signed-in
        // user. Retrofit delivers the callbacks on the main thread, which lets them change views
        // directly.
        RetrofitManager.getInstance().create(RequestInterface.class).getCashList(CustomApplication.userBean.getPhoneNum())
                .enqueue(new Callback<List<WithdrawalsRecordModel>>() {
                    @Override
                    public void onResponse(Call<List<WithdrawalsRecordModel>> call, Response<List<WithdrawalsRecordModel>> response) {
                        // The refresh ends before the body is checked, so the spinner always
                        // stops. A null body leaves the earlier list on screen.
                        srl_refresh.finishRefresh();
                        if (response.body() != null) {
                            // setNewData swaps in the whole response, so a refresh replaces the
                            // list instead of adding to it.
                            mAdapter.setNewData(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WithdrawalsRecordModel>> call, Throwable t) {
                        // Passing false ends the refresh as failed, and the list keeps its
                        // previous rows.
                        srl_refresh.finishRefresh(false);
                    }
                });
    }
}
