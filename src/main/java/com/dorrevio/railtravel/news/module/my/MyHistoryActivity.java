/*
 * Shows the user's browsing history in a list that pulls to refresh and loads more, lets a row be
 * opened in DetailsWebViewActivity, and lets the whole history be deleted from the toolbar icon.
 * The first load and every refresh go through onRefreshListener, which resets paging and calls
 * getHistory; load-more grows the requested size instead. getHistory reads pageIndex to decide
 * whether the reply replaces the list or is filtered and appended, and which loading state to
 * close. Both requests identify the user by the phone number in CustomApplication.userBean.
 */
package com.dorrevio.railtravel.news.module.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.adapter.MyHistoryAdapter;
import com.dorrevio.railtravel.news.module.my.model.HistoryModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHistoryActivity extends BaseActivity {
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_history;

    private MyHistoryAdapter mAdapter;

    /**
     * pageIndex is 1 for a refresh and above 1 after load-more, and getHistory reads it only to
     * choose between replace and append. pageCount is the fixed count of new rows below which
     * paging ends. pageSize is the total number of rows asked of the server.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    private int pageSize = 10;

    private Toolbar mToolBar;
    private TextView tv_title;
    private ImageView iv_share;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_history);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        iv_share = mToolBar.findViewById(R.id.iv_share);

        srl_refresh = findViewById(R.id.srl_refresh);
        rv_history = findViewById(R.id.rv_history);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        initToolBar();
        initRecyclerView();

        // Starts a refresh after a 1 ms delay, which fires onRefreshListener and so performs the
        // first load.
        srl_refresh.autoRefresh(1);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("浏览历史");
        // The toolbar's right icon is used as the delete button and is handled in onClickListener.
        iv_share.setImageResource(R.mipmap.iconl_delete);
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化recyclerview
     */
    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyHistoryAdapter();
        mAdapter.openLoadAnimation(546);
        rv_history.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // mAdapter is created in initData through initRecyclerView, so this must run after
        // initData or the last line throws.
        iv_share.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.iv_share) {
            deleteHistory();
        }
    };

    OnRefreshListener onRefreshListener = refreshLayout -> {
        //刷新
        pageIndex = 1;
        // Only the size is sent, not the page, so a refresh asks again for the first 10 rows.
        pageSize = 10;
        getHistory();
    };

    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        //加载
        pageIndex++;
        // Each load asks for the whole list from the start, 10 rows larger than before: after two
        // loads pageIndex is 3 and 30 rows are requested.
        pageSize += 10;
        getHistory();
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        HistoryModel model = (HistoryModel) adapter.getData().get(position);
        if (model != null) {
            try {
                Intent intent = new Intent();
                intent.setClass(MyHistoryActivity.this, DetailsWebViewActivity.class);
                intent.putExtra("type", model.getType());
                // historySign must parse as an integer; if it does not, the exception is caught
                // and the click does nothing.
                intent.putExtra("discoveryId", Integer.valueOf(model.getHistorySign()));
                intent.putExtra("discoveryName", model.getHistoryName());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取浏览历史
     */
    private void getHistory() {
        RetrofitManager.getInstance().create(RequestInterface.class).getHistory(CustomApplication.userBean.getPhoneNum(), pageSize).enqueue(new Callback<List<HistoryModel>>() {
            @Override
            public void onResponse(Call<List<HistoryModel>> call, Response<List<HistoryModel>> response) {
                if (response.body() != null) {
                    if (response.body() != null && response.body().size() > 0) {
                        // On a refresh the reply replaces everything shown, while a null or empty
                        // reply leaves the current list in place.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(response.body());
                        } else {
                            // On load-more the reply is passed to UtilsListRepeat.repeat with the
                            // rows already shown, and only what it returns is appended.
                            List<HistoryModel> list = UtilsListRepeat.repeat(response.body(), mAdapter.getData());
                            if (list != null && list.size() > 0) {
                                mAdapter.addData(list);
                            }
                            // Fewer than 10 new rows marks the end. For example, 30 asked, 24
                            // returned and 20 shown gives 4 new rows, so loading stops; no new
                            // rows stop it too.
                            if (list != null && list.size() < pageCount) {
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
                // The state to close follows pageIndex and is closed even when the body was null
                // or empty, so the layout does not stay busy.
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<HistoryModel>> call, Throwable t) {
                // Nothing here records whether a refresh or a load-more started the call, so both
                // are closed as failed.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }

    /**
     * 删除浏览历史
     */
    private void deleteHistory() {
        RetrofitManager.getInstance().create(RequestInterface.class).deleteHistory(CustomApplication.userBean.getPhoneNum()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    JsonObject object = response.body();
                    try {
                        // Status is compared as the string "true". A missing "status" key throws
                        // inside the try: the list is left as is and the failure is shown.
                        if (object.get("status").getAsString().equals("true")) {
                            // Clears the list at once, then refreshes from the server so paging is
                            // reset through onRefreshListener. A status other than "true" changes
                            // nothing and shows no message.
                            mAdapter.setNewData(null);
                            srl_refresh.autoRefresh();
                            ToastUtil.show(MyHistoryActivity.this, "删除成功");
                        }
                    } catch (Exception e) {
                        ToastUtil.show(MyHistoryActivity.this, "删除失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtil.show(MyHistoryActivity.this, "网络请求失败");
            }
        });
    }
}
