/*
 * Shows the signed-in user's red-envelope balance, a top advertisement pager and a list of
 * envelope records, and routes taps to withdrawal, withdrawal history and a rules dialog. The
 * pager, balance and buttons sit in a list header, so that header is inflated before the
 * RecyclerView adapter is built. Each refresh, whether the automatic one started at setup, a
 * pull-down or one triggered by an EventBus event, issues three independent asynchronous requests:
 * advertisements, balance and record list. The balance is stored in packetNum, which the withdraw
 * button reads to choose between showing the rules and opening the cash-out screen.
 */
package com.dorrevio.railtravel.news.module.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.adapter.CommonAdvAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.AdvertisementModel;
import com.dorrevio.railtravel.news.module.my.adapter.MyRedEnvelopesListAdapter;
import com.dorrevio.railtravel.news.module.my.model.MyRedEnvelopesModel;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.dorrevio.railtravel.news.widget.ScanScrollViewPager;
import com.dorrevio.railtravel.utils.Type;
import com.dorrevio.railtravel.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRedEnvelopesActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_my_redenvelopes;
    private MyRedEnvelopesListAdapter mAdapter;
    private View headView;
    private ImageView iv_prompt;
    private ScanScrollViewPager vp_top_adv;
    private TextView tv_money;
    private TextView tv_drawmoney;
    private TextView tv_record;
    private CommonAdvAdapter topAdvAdapter;
    /**
     * Last balance parsed from the server; it stays 0.00 until a balance response parses, and the
     * withdraw click compares it against 5.
     */
    private double packetNum = 0.00;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_red_envelopes);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        iv_prompt = mToolBar.findViewById(R.id.iv_prompt);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_my_redenvelopes = findViewById(R.id.rv_my_redenvelopes);
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is used, since the list request carries no paging parameters and
        // returns the whole list at once.
        srl_refresh.setEnableLoadMore(false);
        initToolBar();
        // The header must be inflated before initRecyclerView runs, because that method attaches
        // headView to the adapter; reversing the two calls would pass null as the header.
        initHeadview();
        initRecyclerView();
        // Starts the first refresh so data loads without the user pulling down.
        srl_refresh.autoRefresh();

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Re-fetches the balance, ads and list when this event is posted, so the figures shown
        // catch up after another screen changes them.
        if (event.getCode() == EventCode.MyRED_ENVELOPES_TOINEED_CASH) {
            srl_refresh.autoRefresh();
        }
    }

    @Override
    protected void setListener() {
        iv_prompt.setOnClickListener(onClickListener);
        // tv_record lives in the header view and is only assigned in initHeadview, so this line
        // needs initData to have run first.
        tv_record.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);

    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        rv_my_redenvelopes.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyRedEnvelopesListAdapter();
        // The header scrolls with the list as its first row, above the envelope records.
        mAdapter.addHeaderView(headView);
        mAdapter.openLoadAnimation(546);
        rv_my_redenvelopes.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.rv_lin)));
        rv_my_redenvelopes.setAdapter(mAdapter);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("我的红包");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initHeadview() {
        headView = LayoutInflater.from(this).inflate(R.layout.headview_myredenvelopeslist, null);
        vp_top_adv = findViewById(R.id.vp_top_adv);
        vp_top_adv = headView.findViewById(R.id.vp_top_adv);
        tv_money = headView.findViewById(R.id.tv_money);
        tv_drawmoney = headView.findViewById(R.id.tv_drawmoney);
        tv_record = headView.findViewById(R.id.tv_record);
        tv_drawmoney.setOnClickListener(onClickListener);
        viewPager();
    }

    private void viewPager() {
        // The pager height is one third of the display width; for example, a display 1080 pixels
        // wide gives a banner 360 pixels tall.
        ViewUtils.setViewHeight(vp_top_adv, Type.getMyDisplayWidth(this) / 3);
        topAdvAdapter = new CommonAdvAdapter(this);
        vp_top_adv.setAdapter(topAdvAdapter);
        vp_top_adv.setScanScroll(true);
    }

    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_drawmoney: {  //提现
                // A balance under 5 only shows the rules dialog. For example, 3.5 shows the
                // dialog, while 12.0 opens INeedCashActivity with 12.0 passed as the double extra
                // "packetNum".
                if (packetNum < 5) {
                    new MaterialDialog(this).cancelable(true).title(0, "红包及提现规则").message(0, getResources().getString(R.string.myred_guize1), false, 1.0f).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, INeedCashActivity.class);
                    intent.putExtra("packetNum", packetNum);
                    startActivity(intent);
                }

                break;
            }
            case R.id.tv_record: {  //提现记录
                Intent intent = new Intent(this, WithdrawalsRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_prompt: {  //规则
                showPrompt();
                break;
            }
            default:
                break;
        }
    };

    /**
     * The three requests run in parallel with no ordering between them, and only the list request
     * ends the refresh animation.
     */
    OnRefreshListener onRefreshListener = refreshLayout -> {
        loadMyRedAdv();
        getRedPackageInfo();
        getMyRedEnvelopesList();
    };

    private void showPrompt() {
        MaterialDialog mMaterialDialog = new MaterialDialog(this).cancelable(true);
        mMaterialDialog.title(0, "红包及提现规则").message(0, getResources().getString(R.string.myred_guize), false, 1.0f).show();
    }

    private void getMyRedEnvelopesList() {
        RequestInterface postRequestInterface = RetrofitManager.getInstance().create(RequestInterface.class);
        // The token is read from CustomApplication.userBean, so a refresh with no signed-in user
        // throws a NullPointerException here; the same holds for the phone number in
        // getRedPackageInfo.
        Call<List<MyRedEnvelopesModel>> call = postRequestInterface.getRedPackageList(CustomApplication.userBean.getToken());
        call.enqueue(new Callback<List<MyRedEnvelopesModel>>() {
            @Override
            public void onResponse(Call<List<MyRedEnvelopesModel>> call, Response<List<MyRedEnvelopesModel>> response) {
                // A null or empty body keeps whatever rows the adapter already shows; only a
                // non-empty list replaces them.
                if (response.body() != null && response.body().size() > 0) {
                    mAdapter.setNewData(response.body());
                }
                // The refresh ends as successful even when the body was empty, while a network
                // failure below ends it as failed.
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<List<MyRedEnvelopesModel>> call, Throwable t) {
                srl_refresh.finishRefresh(false);
            }
        });
    }

    private void getRedPackageInfo() {
        RequestInterface postRequestInterface = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<JsonObject> call = postRequestInterface.getRedPackageInfo(CustomApplication.userBean.getPhoneNum());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        JsonObject object = response.body();
                        // A missing "packetMoney" key or a non-numeric value throws inside the
                        // try, leaving packetNum and tv_money at their previous values.
                        packetNum = object.get("packetMoney").getAsDouble();
                        // Zero is shown as "0.00"; any other value uses Double's own text, so 12.5
                        // shows "12.5".
                        if (packetNum == 0) {
                            tv_money.setText("0.00");
                        } else {
                            tv_money.setText(String.valueOf(packetNum));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void loadMyRedAdv() {
        Map<String, Object> map = new HashMap<>();
        map.put("position", 12);//广告类型
        map.put("provinceSel", CustomApplication.city);// 城市code
        map.put("phoneSel", 2);//广告手机类型
        String strEntity = new Gson().toJson(map);
        // The map is sent as a JSON object holding the three keys above, with the content type set
        // to UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);

        RequestInterface postRequestInterface = RetrofitManager.getInstance().create(RequestInterface.class);
        Call<AdvertisementModel> call = postRequestInterface.getAdvertisement(body);
        call.enqueue(new Callback<AdvertisementModel>() {
            @Override
            public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                // The banner is updated only when the response holds at least one advertisement;
                // otherwise the pager keeps its current pages.
                if (response.body() != null && response.body().getAdvertisement() != null && response.body().getAdvertisement().size() > 0) {
                    topAdvAdapter.updateView(response.body().getAdvertisement());
                    mAdapter.notifyItemChanged(-1);
                    for (int i = 0; i < response.body().getAdvertisement().size(); i++) {
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvertisementModel> call, Throwable t) {

            }
        });
    }
}
