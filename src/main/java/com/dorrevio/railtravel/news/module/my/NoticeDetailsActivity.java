/*
 * Displays the text of one system notice, fetched by its numeric id each time the page refreshes.
 * The id arrives as the intent extra "id" and defaults to 0 when it is absent. initData starts an
 * automatic refresh so the request runs when the page opens, and pulling down repeats it. The
 * response's message fills tv_content.
 */
package com.dorrevio.railtravel.news.module.my;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.model.NoticeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeDetailsActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private SmartRefreshLayout srl_refresh;
    private TextView tv_content;
    private int id;
    @Override
    protected void setContentView() {
        // The id is read before the layout is set, so it is already in place by the time the
        // refresh listener issues a request.
        id = getIntent().getIntExtra("id",0);
        setContentView(R.layout.activity_notice_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title= mToolBar.findViewById(R.id.tv_title);
        srl_refresh = findViewById(R.id.srl_refresh);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // A single notice has nothing to page through, so only pull-down refresh is enabled.
        srl_refresh.setEnableLoadMore(false);
        initToolBar();
        srl_refresh.autoRefresh();

    }
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("通知详情");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
    }
    OnRefreshListener onRefreshListener = refreshLayout -> getSystemMessageInfoById();

    private void getSystemMessageInfoById(){
        RequestInterface postRequestInterface = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<NoticeModel> call = postRequestInterface.getSystemMessageInfoById(id);
        call.enqueue(new Callback<NoticeModel>() {
            @Override
            public void onResponse(Call<NoticeModel> call, Response<NoticeModel> response) {
                // The refresh ends as successful before the body is checked, so a null or empty
                // response still stops the spinner.
                srl_refresh.finishRefresh();
                // An empty message leaves whatever text tv_content already has rather than
                // clearing it.
                if (response.body()!=null&&!TextUtils.isEmpty(response.body().getMessage())){
                    tv_content.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<NoticeModel> call, Throwable t) {
                srl_refresh.finishRefresh(false);
            }
        });
    }
}
