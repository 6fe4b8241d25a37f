/*
 * Lists the user's system notices, fetched by phone number in one request with pull-to-refresh
 * only, and opens a notice's details on tap. initData turns load-more off, sets up the toolbar and
 * list, then starts a refresh whose listener calls getSystemMessage; a non-empty reply replaces
 * the adapter data. A tapped notice is marked with status 1 locally, so its row redraws without
 * another request.
 */
package com.dorrevio.railtravel.news.module.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.adapter.MyNoticeAdapter;
import com.dorrevio.railtravel.news.module.my.model.NoticeModel;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNoticeActivity extends BaseActivity {
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_notice;

    private MyNoticeAdapter mAdapter;

    private Toolbar mToolBar;
    private TextView tv_title;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_notice);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);

        srl_refresh = findViewById(R.id.srl_refresh);
        rv_notice = findViewById(R.id.rv_notice);
    }

    @Override
    protected void initData() {
        // The whole list comes back in one call, so there is nothing for load-more to page into.
        srl_refresh.setEnableLoadMore(false);
        initToolBar();
        initRecyclerVew();

        // Fires onRefreshListener, which makes the first request.
        srl_refresh.autoRefresh();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("系统通知");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化recyclerview
     */
    @SuppressLint("WrongConstant")
    private void initRecyclerVew() {
        rv_notice.setLayoutManager(new LinearLayoutManager(this));
        rv_notice.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.rv_lin)));
        mAdapter = new MyNoticeAdapter();
        mAdapter.openLoadAnimation(546);
        rv_notice.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        // mAdapter is built in initRecyclerVew during initData, so this must run after initData.
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    OnRefreshListener onRefreshListener = refreshLayout -> {
        //刷新
        getSystemMessage();
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        NoticeModel model = (NoticeModel) adapter.getData().get(position);
        if (model != null) {
            Intent intent = new Intent();
            intent.setClass(MyNoticeActivity.this, NoticeDetailsActivity.class);
            // Only the notice id is passed on to the details screen.
            intent.putExtra("id", model.getId());
            startActivity(intent);

            // Status 1 is set on the local model only, and no request here tells the server, so a
            // later refresh shows whatever status the server returns. The model is passed as the
            // payload of notifyItemChanged so only this row is redrawn.
            model.setStatus(1);
            adapter.notifyItemChanged(position, model);
        }
    };

    /**
     * 获取系统通知数据
     */
    private void getSystemMessage() {
        RetrofitManager.getInstance().create(RequestInterface.class).getSystemMessage(CustomApplication.userBean.getPhoneNum()).enqueue(new Callback<List<NoticeModel>>() {
            @Override
            public void onResponse(Call<List<NoticeModel>> call, Response<List<NoticeModel>> response) {
                // A null or empty list is not applied, so the notices already shown stay; the
                // refresh is closed either way.
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.setNewData(response.body());
                }
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<List<NoticeModel>> call, Throwable t) {
                // Closes the refresh as failed and keeps the current list.
                srl_refresh.finishRefresh(false);
            }
        });
    }
}
