/*
 * Shows one scenic spot's details, loaded from the server by the id passed in the launching
 * intent. initData triggers an automatic refresh, and the refresh listener calls getScenicDetail.
 * Its Retrofit callback hands the response to bindTop, bindTicket and bindRelevant, which fill the
 * header, the two ticket tabs and the sectioned related list. bindTop stores scenicRaiders and
 * name in fields that the click listener later puts into the intent for the web detail page. The
 * screen follows BaseActivity's hook order and opts into EventBus.
 */
package com.dorrevio.railtravel.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.adapter.ScenicDetailRelevantAdapter;
import com.dorrevio.railtravel.news.adapter.TicketPagerAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.fragment.NoticeFragment;
import com.dorrevio.railtravel.news.fragment.TicketFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.DestinationTravelModel;
import com.dorrevio.railtravel.news.model.bean.ScenicDetailModel;
import com.dorrevio.railtravel.news.model.bean.StickinessModel;
import com.dorrevio.railtravel.news.model.bean.TicketDetailModel;
import com.dorrevio.railtravel.news.model.bean.TicketModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.widget.FreeView;
import com.dorrevio.railtravel.news.widget.HighlyAdaptiveViewPager;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenicDetailActivity extends BaseActivity {

    private SmartRefreshLayout srl_refresh;
    private Toolbar mToolBar;
    private TextView tv_title;
    private ImageView iv_img;
    private TextView tv_iv_title;
    private FreeView iv_train_tickets;
    private RelativeLayout rl_scenic_characteristic;
    private TextView tv_scenic_open_time_detail;
    private TextView tv_scenic_address_detail;
    private TextView tv_ticket_empty;
    private LinearLayout ll_ticket_detail;
    private TabLayout tl_ticket_detail;
    private HighlyAdaptiveViewPager vp_ticket_detail;
    private RecyclerView rv_relevant;
    private ScenicDetailRelevantAdapter mAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * The scenic id taken from the intent extra "id"; it is 0 when the extra is missing and is
     * sent unchanged to getScenicDetail.
     */
    private int id;
    private TicketPagerAdapter ticketPagerAdapter;
    /**
     * Empty until a successful load supplies it, and the characteristic row stays inert while it
     * is empty.
     */
    private String scenicRaiders;
    private String name;

    @Override
    protected void setContentView() {
        // setContentView is the first hook BaseActivity calls, so the id is read here before any
        // other hook needs it.
        id = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.activity_scenic_details);
    }

    @Override
    protected void findIDs() {
        srl_refresh = findViewById(R.id.srl_refresh);
        mToolBar = findViewById(R.id.toolbar);
        tv_title = findViewById(R.id.tv_title);
        iv_img = findViewById(R.id.iv_img);
        tv_iv_title = findViewById(R.id.tv_iv_title);
        iv_train_tickets = findViewById(R.id.iv_train_tickets);
        rl_scenic_characteristic = findViewById(R.id.rl_scenic_characteristic);
        tv_scenic_open_time_detail = findViewById(R.id.tv_scenic_open_time_detail);
        tv_scenic_address_detail = findViewById(R.id.tv_scenic_address_detail);
        tv_ticket_empty = findViewById(R.id.tv_ticket_empty);
        ll_ticket_detail = findViewById(R.id.ll_ticket_detail);
        tl_ticket_detail = findViewById(R.id.tl_ticket_detail);
        vp_ticket_detail = findViewById(R.id.vp_ticket_detail);
        rv_relevant = findViewById(R.id.rv_relevant);
    }

    @Override
    protected void initData() {
        srl_refresh.setEnableLoadMore(false);
        initToolBar();
        initRecyclerView();
        // autoRefresh is given a 1 ms delay, so the refresh runs after onCreate returns. By then
        // setListener has installed onRefreshListener, and that listener is what starts the
        // network load.
        srl_refresh.autoRefresh(1);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("景点详情");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void initTabLayout(List<Fragment> fragments) {
        ticketPagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(), this, fragments);
        // The off-screen page limit equals the page count, so both the ticket page and the notice
        // page stay alive while the user switches tabs.
        vp_ticket_detail.setOffscreenPageLimit(ticketPagerAdapter.getCount());
        vp_ticket_detail.setAdapter(ticketPagerAdapter);
        tl_ticket_detail.setupWithViewPager(vp_ticket_detail);
        vp_ticket_detail.setScrollble(true);
        vp_ticket_detail.addOnPageChangeListener(onPageChangeListener);
    }


    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        mAdapter = new ScenicDetailRelevantAdapter(null);
        rv_relevant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.openLoadAnimation(546);
        // Pins items of view type 1 to the top of the list as section headers, and keeps the
        // tv_city_more view inside a pinned header clickable.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(R.id.tv_city_more)
                .enableDivider(false).create();
        rv_relevant.addItemDecoration(mHeaderItemDecoration);
        rv_relevant.setAdapter(mAdapter);
        // The offset tells the decoration how many adapter header rows precede the data, so that
        // pinned positions line up with data positions.
        mHeaderItemDecoration.setDataPositionOffset(mAdapter.getHeaderLayoutCount());
    }

    @Override
    protected void receiveEvent(Event event) {
        event.getCode();
    }

    @Override
    protected void setListener() {
        srl_refresh.setOnRefreshListener(onRefreshListener);
        rl_scenic_characteristic.setOnClickListener(onClickListener);
        vp_ticket_detail.addOnPageChangeListener(onPageChangeListener);
        // mAdapter is created in initRecyclerView during initData; setListener runs after
        // initData, so the adapter already exists here.
        mAdapter.setOnItemClickListener(onItemClickListener);
        iv_train_tickets.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = view -> {
        // This local view id hides the field id, which is why the scenic id is read below as
        // this.id.
        int id = view.getId();
        switch (id) {
            //高铁票兑换
            case R.id.iv_train_tickets:
                // The ticket page only opens on a tap, not at the end of a drag of the floating
                // view, and only when UtilsIsLogin.isLogin(this, 9) returns true.
                if (!iv_train_tickets.isDrag() && UtilsIsLogin.isLogin(this, 9)) {
                    startActivity(new Intent(this, TicketWebViewActivity.class));
                }
                break;
            case R.id.rl_scenic_characteristic:
                // Stays inert until bindTop has stored non-empty scenicRaiders from a response.
                if (TextUtils.isEmpty(scenicRaiders)) return;
                Intent intent = new Intent();
                intent.setClass(this, DetailsWebViewActivity.class);
                intent.putExtra("discoveryId", this.id);
                intent.putExtra("type", 7);
                intent.putExtra("discoveryName", name);
                intent.putExtra("scenicRaiders", scenicRaiders);
                startActivity(intent);
                break;
            default:
                break;
        }
    };

    /**
     * 列表条目点击事件
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The list mixes StickinessModel section headers with data rows; a tap on a header matches
        // none of the branches below and does nothing.
        Object object = adapter.getData().get(position);
        if (object instanceof DestinationScenicModel) {
            DestinationScenicModel data = (DestinationScenicModel) object;
            Intent intent = new Intent();
            // When scenicType is 0 the spot opens in the web detail page with type 1; any other
            // value opens another instance of this activity for that spot's id.
            if (data.getScenicType() == 0) {
                intent.setClass(this, DetailsWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("discoveryId", data.getScenicId());
                intent.putExtra("discoveryName", data.getScenicName());
            } else {
                intent.setClass(this, ScenicDetailActivity.class);
                intent.putExtra("id", data.getScenicId());
            }
            startActivity(intent);
        } else if (object instanceof DestinationJourneyModel) {
            DestinationJourneyModel data = (DestinationJourneyModel) object;
            Intent intent = new Intent();
            intent.setClass(this, DetailsWebViewActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("discoveryId", data.getTripId());
            intent.putExtra("discoveryName", data.getTripTitle());
            startActivity(intent);

        } else if (object instanceof DestinationTravelModel) {
            DestinationTravelModel data = (DestinationTravelModel) object;
            Intent intent = new Intent();
            intent.setClass(this, DetailsWebViewActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("discoveryId", data.getTravelsId());
            intent.putExtra("discoveryName", data.getTravelsTitle());
            intent.putExtra("childUrl", data.getTravelsUrl());
            startActivity(intent);
        }
    };

    /**
     * 刷新的监听
     */
    OnRefreshListener onRefreshListener = refreshLayout -> getScenicDetail();

    /**
     * ViewPager的OnPageChangeListener
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Reset on every page change, using the newly selected position, so the pager's height
            // follows the page being shown.
            vp_ticket_detail.resetHeight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 绑定头部
     *
     * @param model
     */
    private void bindTop(ScenicDetailModel model) {
        // Every field is written only when the response value is non-empty, so a later refresh
        // with a blank field keeps the earlier value on screen.
        if (!TextUtils.isEmpty(model.getScenicRaiders())) {
            scenicRaiders = model.getScenicRaiders();
        }
        if (!TextUtils.isEmpty(model.getScenicPic())) {
            UtilsImage.setImageForPicasso(this, model.getScenicPic(), iv_img);
        }
        if (!TextUtils.isEmpty(model.getScenicName())) {
            name = model.getScenicName();
            tv_iv_title.setText(model.getScenicName());
        }
        if (!TextUtils.isEmpty(model.getOpenTime())) {
            // The open time goes through getNewContent, which takes the text after the first
            // colon.
            tv_scenic_open_time_detail.setText(getNewContent(model.getOpenTime()));
        }
        if (!TextUtils.isEmpty(model.getAddress())) {
            tv_scenic_address_detail.setText(model.getAddress());
        }
    }

    /**
     * 绑定门票
     *
     * @param children
     * @param audit
     * @param old
     * @param reminder
     */
    private void bindTicket(List<TicketDetailModel> children, List<TicketDetailModel> audit, List<TicketDetailModel> old, String reminder, int id) {
        // Groups are added in the fixed order child, adult, senior, and an empty or null list is
        // skipped. For example, no child tickets, two adult tickets and a null senior list give
        // one group, titled as adult tickets.
        ArrayList<TicketModel> mList = new ArrayList<>();
        if (children != null && children.size() > 0) {
            TicketModel model = new TicketModel();
            model.setTicketTitle("【儿童票】 门票");
            model.setTicketList(children);
            mList.add(model);
        }

        if (audit != null && audit.size() > 0) {
            TicketModel model = new TicketModel();
            model.setTicketTitle("【成人票】 门票");
            model.setTicketList(audit);
            mList.add(model);
        }

        if (old != null && old.size() > 0) {
            TicketModel model = new TicketModel();
            model.setTicketTitle("【老人票】 门票");
            model.setTicketList(old);
            mList.add(model);
        }
        // When no group has any tickets, only the empty-state text is shown.
        if (mList.size() > 0) {
            tv_ticket_empty.setVisibility(View.GONE);
            ll_ticket_detail.setVisibility(View.VISIBLE);
        } else {
            tv_ticket_empty.setVisibility(View.VISIBLE);
            ll_ticket_detail.setVisibility(View.GONE);
        }
        // Both fragments are always built, even with no tickets, and initTabLayout installs a new
        // pager adapter on every successful refresh.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TicketFragment.newInstance(vp_ticket_detail, mList, id));
        fragments.add(NoticeFragment.newInstance(vp_ticket_detail, reminder));
        initTabLayout(fragments);
    }

    /**
     * 绑定相关
     *
     * @param relativeScenic
     * @param hotnote
     * @param cityJourney
     */
    private void bindRelevant(List<DestinationScenicModel> relativeScenic, List<DestinationTravelModel> hotnote,
                              List<DestinationJourneyModel> cityJourney) {
        // Builds one flat list in which each non-empty section is a StickinessModel title followed
        // by its items. For example, 3 related spots, no travel notes and 2 itineraries give 1 + 3
        // + 1 + 2 = 7 rows.
        List<Object> mList = new ArrayList<>();
        if (relativeScenic != null && relativeScenic.size() > 0) {
            mList.add(new StickinessModel("相关景点"));
            mList.addAll(relativeScenic);
        }

        if (hotnote != null && hotnote.size() > 0) {
            mList.add(new StickinessModel("热门游记"));
            mList.addAll(hotnote);
        }

        if (cityJourney != null && cityJourney.size() > 0) {
            mList.add(new StickinessModel("推荐行程"));
            mList.addAll(cityJourney);
        }
        // Replaces the adapter's data outright, so a refresh never appends to the earlier list.
        mAdapter.setNewData(mList);
    }

    /**
     * 获取景点详情
     */
    private void getScenicDetail() {
        RequestInterface request = RetrofitManager.getInstance().create(RequestInterface.class);
        request.getScenicDetail(id)
                .enqueue(new Callback<ScenicDetailModel>() {
                    @Override
                    public void onResponse(Call<ScenicDetailModel> call, Response<ScenicDetailModel> response) {
                        // The refresh spinner is stopped before the body is checked, so it also
                        // stops when the body is null. Nothing is rebound in that case.
                        srl_refresh.finishRefresh();
                        if (response.body() != null) {
                            bindTop(response.body());
                            // The senior-ticket list comes from getElder and fills bindTicket's
                            // old parameter. The ticket id passed on is the scenic id from the
                            // response, not the id field.
                            bindTicket(response.body().getChildren(), response.body().getAudit(), response.body().getElder(), response.body().getReminder(), response.body().getScenicId());
                            bindRelevant(response.body().getRelativeScenic(), response.body().getHotnote(), response.body().getCityJourney());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScenicDetailModel> call, Throwable t) {
                        // Passing false finishes the refresh as failed, and the previously bound
                        // content stays on screen.
                        srl_refresh.finishRefresh(false);
                    }
                });
    }

    public static String getNewContent(String htmlStr) {
        // Keeps the text between the first ':' and the first "<br/>", or the end of the string if
        // there is no "<br/>". With no colon, indexOf gives -1, so the text starts at index 0. For
        // example, "Open:08:00-17:00<br/>x" becomes "08:00-17:00".
        htmlStr = htmlStr.substring(htmlStr.indexOf(":") + 1,
                htmlStr.contains("<br/>") ? htmlStr.indexOf("<br/>") : htmlStr.length());
        return UtilsString.openTime(htmlStr);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in makes BaseActivity register this screen for EventBus in onCreate and
        // unregister it in onDestroy.
        return true;
    }
}
