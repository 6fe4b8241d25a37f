/*
 * Builds the home screen: a pull-to-refresh page with a top advert pager, a trip filter (departure
 * city, trip length, up to four interest tags), four hot-city tiles, a city advert pager, scenic
 * spots and travel notes. findIDs looks up the views, initData attaches the pager adapters and
 * starts a refresh, and each refresh sends two JSON requests whose answers are bound into the
 * adapters and into rows built in code. The filter's state lives in the views and in timesel, and
 * is read only when the select button is pressed, to hand city, trip length and tag numbers to the
 * search screen. A city picked on the city-choice screen comes back as an event and replaces the
 * departure text, while the invitation icon swings through two animators that start each other.
 */
package com.dorrevio.railtravel.news.module.main.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.adapter.CommonAdvAdapter;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.HomeModel;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.model.bean.HomeCityModel;
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.home.HomeCityMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeScenicMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeSelectActivity;
import com.dorrevio.railtravel.news.module.home.HomeTravelsMoreActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeScenicAdapter;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsType;
import com.dorrevio.railtravel.news.utils.UtilsView;
import com.dorrevio.railtravel.news.widget.CommonView;
import com.dorrevio.railtravel.news.widget.ScanScrollViewPager;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view field is filled by findIDs, so initData, setListener and all the bind methods depend
 * on findIDs having run first; the adapters are created in initData, so responses must not be
 * bound before it.
 */
public class HomeFragment extends BaseFragment {

    private SmartRefreshLayout srl_refresh;
    private ImageView iv_invitation;
    private ScanScrollViewPager vp_top_adv;
    private LinearLayout ll_train_tickets;
    private RelativeLayout rl_place,rl_time, rl_interest;
    private TextView tv_place;
    private ImageView tv_place_arrow,tv_time_arrow, tv_interest_arrow;
    private RadioGroup rg_time;
    private RadioButton rb_zero,rb_two,rb_four,rb_six;
    private View v_rg_line;
    private LinearLayout ll_cb1, ll_cb2;
    private CheckBox cb_popular, cb_parenting, cb_lovers, cb_season, cb_natural, cb_historical, cb_vacation;
    /**
     * Holds the seven interest check boxes in the same order as the array in getLabels; the check
     * listener counts the checked entries in it to enforce the four-tag limit.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();
    private Button bt_select, bt_ticket_purchase;
    private RelativeLayout rl_city1;
    private LinearLayout ll_city2, ll_city3, ll_city4;
    private TextView tv_city_more, tv_city1, tv_city2, tv_city3, tv_city4;
    private ImageView iv_city1, iv_city2, iv_city3, iv_city4;
    private ScanScrollViewPager vp_city_adv;//城市广告banner
    private TextView tv_scenic_more;//景点更多
    private LinearLayout ll_scenic_add;//景点数据添加
    private ScanScrollViewPager vp_scenic;//景点banner
    private View v_dot1, v_dot2;//viewpager 圆点
    private TextView tv_travel_more;//游记查看更多
    private LinearLayout ll_travel_add;//游记数据添加

    /**
     * Two instances of the same adapter class, one per advert pager; bindTopAdv feeds the first
     * and bindCityAdv the second.
     */
    private CommonAdvAdapter topAdvAdapter,cityAdvAdapter;
    private HomeScenicAdapter scenicAdapter;

    /**
     * Takes no arguments and sets none, so it is the same as calling the constructor.
     */
    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void findIDs(View mParentView) {
        srl_refresh = (SmartRefreshLayout)mParentView.findViewById(R.id.srl_refresh);

        iv_invitation = (ImageView)mParentView.findViewById(R.id.iv_invitation);
        vp_top_adv = (ScanScrollViewPager)mParentView.findViewById(R.id.vp_top_adv);
        ll_train_tickets = (LinearLayout)mParentView.findViewById(R.id.ll_train_tickets);
        rl_place = (RelativeLayout)mParentView.findViewById(R.id.rl_place);
        rl_time = (RelativeLayout)mParentView.findViewById(R.id.rl_time);
        rl_interest = (RelativeLayout)mParentView.findViewById(R.id.rl_interest);
        tv_place = (TextView)mParentView.findViewById(R.id.tv_place);
        tv_place_arrow = (ImageView)mParentView.findViewById(R.id.tv_place_arrow);
        tv_time_arrow = (ImageView)mParentView.findViewById(R.id.tv_time_arrow);
        tv_interest_arrow = (ImageView)mParentView.findViewById(R.id.tv_interest_arrow);
        rg_time = (RadioGroup)mParentView.findViewById(R.id.rg_time);
        rb_zero = (RadioButton)mParentView.findViewById(R.id.rb_zero);
        rb_two = (RadioButton)mParentView.findViewById(R.id.rb_two);
        rb_four = (RadioButton)mParentView.findViewById(R.id.rb_four);
        rb_six = (RadioButton)mParentView.findViewById(R.id.rb_six);
        v_rg_line = mParentView.findViewById(R.id.v_rg_line);
        ll_cb1 = (LinearLayout)mParentView.findViewById(R.id.ll_cb1);
        ll_cb2 = (LinearLayout)mParentView.findViewById(R.id.ll_cb2);
        cb_popular = (CheckBox)mParentView.findViewById(R.id.cb_popular);
        cb_parenting = (CheckBox)mParentView.findViewById(R.id.cb_parenting);
        cb_lovers = (CheckBox)mParentView.findViewById(R.id.cb_lovers);
        cb_season = (CheckBox)mParentView.findViewById(R.id.cb_season);
        cb_natural = (CheckBox)mParentView.findViewById(R.id.cb_natural);
        cb_historical = (CheckBox)mParentView.findViewById(R.id.cb_historical);
        cb_vacation = (CheckBox)mParentView.findViewById(R.id.cb_vacation);
        bt_select = (Button)mParentView.findViewById(R.id.bt_select);
        bt_ticket_purchase = (Button)mParentView.findViewById(R.id.bt_ticket_purchase);
        rl_city1 = (RelativeLayout)mParentView.findViewById(R.id.rl_city1);
        ll_city2 = (LinearLayout)mParentView.findViewById(R.id.ll_city2);
        ll_city3 = (LinearLayout)mParentView.findViewById(R.id.ll_city3);
        ll_city4 = (LinearLayout)mParentView.findViewById(R.id.ll_city4);
        tv_city_more = (TextView) mParentView.findViewById(R.id.tv_city_more);
        tv_city1 = (TextView)mParentView.findViewById(R.id.tv_city1);
        tv_city2 = (TextView)mParentView.findViewById(R.id.tv_city2);
        tv_city3 = (TextView)mParentView.findViewById(R.id.tv_city3);
        tv_city4 = (TextView)mParentView.findViewById(R.id.tv_city4);
        iv_city1 = (ImageView)mParentView.findViewById(R.id.iv_city1);
        iv_city2 = (ImageView)mParentView.findViewById(R.id.iv_city2);
        iv_city3 = (ImageView)mParentView.findViewById(R.id.iv_city3);
        iv_city4 = (ImageView)mParentView.findViewById(R.id.iv_city4);
        vp_city_adv = (ScanScrollViewPager)mParentView.findViewById(R.id.vp_city_adv);
        tv_scenic_more = (TextView)mParentView.findViewById(R.id.tv_scenic_more);
        ll_scenic_add = (LinearLayout)mParentView.findViewById(R.id.ll_scenic_add);
        vp_scenic = (ScanScrollViewPager)mParentView.findViewById(R.id.vp_scenic);
        v_dot1 = mParentView.findViewById(R.id.v_dot1);
        v_dot2 = mParentView.findViewById(R.id.v_dot2);
        tv_travel_more = (TextView)mParentView.findViewById(R.id.tv_travel_more);
        ll_travel_add = (LinearLayout)mParentView.findViewById(R.id.ll_travel_add);

        // The position in this list is also the box's place in getLabels, where index 0 becomes
        // label 1, so both orders must stay the same.
        checkBoxList.add(cb_popular);
        checkBoxList.add(cb_parenting);
        checkBoxList.add(cb_lovers);
        checkBoxList.add(cb_season);
        checkBoxList.add(cb_natural);
        checkBoxList.add(cb_historical);
        checkBoxList.add(cb_vacation);

        // getActivity() must be non-null, so this only works while the fragment is attached; every
        // box gets its own getDrawable call and the same selector resource.
        cb_popular.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_parenting.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_lovers.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_season.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_natural.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_historical.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
        cb_vacation.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_home_rb_selector));
    }

    @Override
    public void initData() {
        // Only pull-down refresh is used; the page has no paged loading.
        srl_refresh.setEnableLoadMore(false);

        // The adapters are attached before the refresh starts, so the bind methods never meet a
        // null adapter when a response arrives.
        initTopAdv();
        initCityAdv();
        initScenicVp();

        // Triggers onRefreshListener as if the user had pulled down, which sends both requests;
        // the argument is the delay before the refresh starts.
        srl_refresh.autoRefresh(1);
        startAnima_InvitationR();//分享图标动画
    }

    //右转
    private void startAnima_InvitationR(){
        // One leg of the swing turns the icon from -15 to 15 degrees; the left method turns it
        // back, and each leg's end starts the other, so a full back-and-forth takes 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_invitation, "rotation",-15.0f, 15.0f);
        objectAnimator.setInterpolator(new LinearInterpolator());//线性
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This chaining is the only thing that keeps the swing going; it stops once the
                // page's view is destroyed.
                if (getView() != null) startAnima_InvitationL();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // 300 ms per leg, at the constant speed set by the linear interpolator.
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
    //左转
    private void startAnima_InvitationL(){
        // Mirror of the right swing, from 15 back to -15 degrees.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_invitation, "rotation",15.0f, -15.0f);
        objectAnimator.setInterpolator(new LinearInterpolator());//线性
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Same guard as the right swing: once the fragment has no view, the chain ends
                // after the current leg.
                if (getView() != null) startAnima_InvitationR();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
    // 顶部广告布局
    private void initTopAdv(){
        // Height is half the display width, giving a 2:1 banner; for example a 1080 px wide screen
        // yields 540 px, and odd widths lose the half pixel to integer division.
        UtilsView.setViewHeight(vp_top_adv, UtilsType.getMyDisplayWidth(getActivity()) / 2);
        topAdvAdapter = new CommonAdvAdapter(getActivity());
        vp_top_adv.setAdapter(topAdvAdapter);
        vp_top_adv.setScanScroll(true);
    }
    //城市
    private void initCityAdv(){
        // Same 2:1 sizing as the top banner.
        UtilsView.setViewHeight(vp_city_adv, UtilsType.getMyDisplayWidth(getActivity()) / 2);
        cityAdvAdapter = new CommonAdvAdapter(getActivity());
        vp_city_adv.setAdapter(cityAdvAdapter);
        vp_city_adv.setScanScroll(true);
    }
    //景点
    private void initScenicVp(){
        // Unlike the advert pagers, no height is set here, so the scenic pager keeps the height
        // given by the layout.
        scenicAdapter = new HomeScenicAdapter(getActivity());
        vp_scenic.setAdapter(scenicAdapter);
        vp_scenic.setScanScroll(true);
    }

    @Override
    protected void receiveEvent(Event event) {
        // The base handling runs first, then only the city-choice code is acted on here.
        super.receiveEvent(event);
        if (event.getCode() == EventCode.HOME_SELECT_TO_CITY_CHOICE){
            String s = event.getContent();
            // A null or empty city leaves the departure text as it was.
            if (!TextUtils.isEmpty(s)){
                tv_place.setText(s);
            }
        }
    }

    @Override
    protected void setListener() {
        iv_invitation.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        rl_place.setOnClickListener(onClickListener);
        rl_time.setOnClickListener(onClickListener);
        rg_time.setOnCheckedChangeListener(timeOnCheckedChangeListener);
        rl_interest.setOnClickListener(onClickListener);
        cb_popular.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_parenting.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_lovers.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_season.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_natural.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_historical.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_vacation.setOnCheckedChangeListener(onCheckedChangeListener);
        bt_select.setOnClickListener(onClickListener);
        bt_ticket_purchase.setOnClickListener(onClickListener);
        tv_city_more.setOnClickListener(onClickListener);
        rl_city1.setOnClickListener(onClickListener);
        ll_city2.setOnClickListener(onClickListener);
        ll_city3.setOnClickListener(onClickListener);
        ll_city4.setOnClickListener(onClickListener);
        vp_scenic.addOnPageChangeListener(onPageChangeListener);
        tv_travel_more.setOnClickListener(onClickListener);
        tv_scenic_more.setOnClickListener(onClickListener);
    }

    /**
     * Both requests are sent together; only loadHome's callbacks end the refresh, so the
     * top-advert request can still be pending or fail after the spinner has stopped.
     */
    OnRefreshListener onRefreshListener = refreshLayout -> {
        //刷新数据
        loadHomeTopAdv();
        loadHome();
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch is by id, and a view whose id is not listed below does nothing when
            // clicked.
            int viewId = v.getId();
            if (viewId == R.id.iv_invitation) {
                //邀请好友
                startActivity(new Intent(getActivity(), ShareRedEnvelopeActivity.class));

            } else if (viewId == R.id.rl_place) {
                //选择出发地
                Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), CityChoiceActivity.class));

            } else if (viewId == R.id.rl_time) {
                // The radio group and its divider line are each toggled from their own state, so
                // they stay in step only as long as the layout starts them both shown or both
                // hidden.
                rg_time.setVisibility(rg_time.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                v_rg_line.setVisibility(v_rg_line.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            } else if (viewId == R.id.rl_interest) {
                // Both rows of check boxes flip together, shown or hidden by the same tap.
                ll_cb1.setVisibility(ll_cb1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ll_cb2.setVisibility(ll_cb2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            } else if (viewId == R.id.bt_select) {
                Intent intent = new Intent(getActivity(), HomeSelectActivity.class);
                // Sends the departure text as shown (the layout default or the last city event),
                // timesel as 0 to 3, and the checked tags numbered 1 to 7.
                intent.putExtra("city", tv_place.getText().toString());
                intent.putExtra("timesel", timesel);
                intent.putIntegerArrayListExtra("labels", getLabels());
                startActivity(intent);

            } else if (viewId == R.id.bt_ticket_purchase) {
                // The ticket page opens only when the login check returns true; otherwise nothing
                // more happens here.
                if (UtilsIsLogin.isLogin(getActivity(), 1))
                    startActivity(new Intent(getActivity(), TicketWebViewActivity.class));

            } else if (viewId == R.id.tv_city_more) {
                startActivity(new Intent(getActivity(), HomeCityMoreActivity.class));

            } else if (viewId == R.id.rl_city1) {
                // The tile's name is read from its text at click time, so before bindCity has
                // filled it the layout's default text is sent; trimming removes surrounding
                // spaces.
                String name = tv_city1.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityDetailsActivity.class);
                intent.putExtra("cityName", name);
                startActivity(intent);

            } else if (viewId == R.id.ll_city2) {
                // Same as the first tile, reading the second tile's text.
                String name = tv_city2.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityDetailsActivity.class);
                intent.putExtra("cityName", name);
                startActivity(intent);

            } else if (viewId == R.id.ll_city3) {
                // Same as the first tile, reading the third tile's text.
                String name = tv_city3.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityDetailsActivity.class);
                intent.putExtra("cityName", name);
                startActivity(intent);

            } else if (viewId == R.id.ll_city4) {
                // Same as the first tile, reading the fourth tile's text.
                String name = tv_city4.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityDetailsActivity.class);
                intent.putExtra("cityName", name);
                startActivity(intent);

            } else if (viewId == R.id.tv_scenic_more) {
                startActivity(new Intent(getActivity(), HomeScenicMoreActivity.class));

            } else if (viewId == R.id.tv_travel_more) {
                startActivity(new Intent(getActivity(), HomeTravelsMoreActivity.class));

            }
        }
    };


    /**
     * Changes only when the checked radio button changes, so it stays 0 until the user picks one,
     * whatever button the layout starts checked.
     */
    private int timesel = 0;//0代表任意天数 1两天内 2四天内 3六天内
    RadioGroup.OnCheckedChangeListener timeOnCheckedChangeListener = (radioGroup, checkedId) -> {
        // An id not listed here leaves timesel unchanged.
        switch (checkedId) {
            case R.id.rb_zero: timesel = 0; break;
            case R.id.rb_two: timesel = 1; break;
            case R.id.rb_four: timesel = 2; break;
            case R.id.rb_six: timesel = 3; break;
        }
    };

    /**
     * Runs after the box's state has already changed, so the count includes it; checking a fifth
     * box gives 5, shows the toast and unchecks that box, and that uncheck runs the listener again
     * with a count of 4, which passes silently.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, isChecked) -> {
        int chooseNum = 0;//记录当前选择的数量
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (checkBoxList.get(i).isChecked()) {
                chooseNum++;
            }
        }
        if (chooseNum > 4) {//最多选择4个
            ToastUtil.show(getActivity(), "最多选择四个");
            compoundButton.setChecked(false);
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only position 0 lights the first dot and every other position lights the second, so
            // the pager is treated as two pages, matching the two lists bindScenic passes to its
            // adapter.
            if (position == 0) {
                v_dot1.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_shape_blue));
                v_dot2.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_shape_grey));
            } else {
                v_dot1.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_shape_grey));
                v_dot2.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.bg_shape_blue));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void bindTopAdv(List<CommonAdvModel> topAdv) {
        // Passes the list to the adapter as received; the caller only checks that the response
        // body is non-null, not the list itself.
        topAdvAdapter.updateView(topAdv);
    }

    //绑定城市
    private void bindCity(List<HomeCityModel> homeCity) {
        // Returns without changes when there is no list; entries past the fourth hit no case and
        // are ignored, and a shorter list leaves the remaining tiles with their earlier text and
        // pictures.
        if (homeCity == null) {
            return;
        }
        for (int i = 0; i < homeCity.size(); i++) {
            switch (i) {
                case 0:
                    // An empty name keeps the tile's earlier text, and an empty picture skips the
                    // load, keeping the earlier image.
                    if (!TextUtils.isEmpty(homeCity.get(0).getCityName())) {
                        tv_city1.setText(homeCity.get(0).getCityName());
                    }
                    if (!TextUtils.isEmpty(homeCity.get(0).getCityPic())) {
                        // The picture field is appended directly to a fixed base address, so it
                        // must hold the path part that follows it.
                        String url = "http://www.pics.example" + homeCity.get(0).getCityPic();
                        Picasso.get().load(url).into(iv_city1);
                    }
                    break;
                case 1:
                    // Same as case 0, for the second tile's text and picture.
                    if (!TextUtils.isEmpty(homeCity.get(1).getCityName())) {
                        tv_city2.setText(homeCity.get(1).getCityName());
                    }
                    if (!TextUtils.isEmpty(homeCity.get(1).getCityPic())) {
                        String url = "http://www.pics.example" + homeCity.get(1).getCityPic();
                        Picasso.get().load(url).into(iv_city2);
                    }
                    break;
                case 2:
                    // Same as case 0, for the third tile's text and picture.
                    if (!TextUtils.isEmpty(homeCity.get(2).getCityName())) {
                        tv_city3.setText(homeCity.get(2).getCityName());
                    }
                    if (!TextUtils.isEmpty(homeCity.get(2).getCityPic())) {
                        String url = "http://www.pics.example" + homeCity.get(2).getCityPic();
                        Picasso.get().load(url).into(iv_city3);
                    }
                    break;
                case 3:
                    // Same as case 0, for the fourth tile's text and picture.
                    if (!TextUtils.isEmpty(homeCity.get(3).getCityName())) {
                        tv_city4.setText(homeCity.get(3).getCityName());
                    }
                    if (!TextUtils.isEmpty(homeCity.get(3).getCityPic())) {
                        String url = "http://www.pics.example" + homeCity.get(3).getCityPic();
                        Picasso.get().load(url).into(iv_city4);
                    }
                    break;
            }
        }
    }
    //城市广告
    private void bindCityAdv(List<CommonAdvModel> cityAdv) {
        // Same as bindTopAdv, for the second advert pager; loadHome calls it only with a non-null
        // list.
        cityAdvAdapter.updateView(cityAdv);
    }

    //绑定景点 前两个添加到景点布局，第3到第8个为viewpager的第一组，其余为第二组
    private void bindScenic(List<HomeScenicModel> hotScenic) {
        // Splits by index: for 10 spots, indexes 0 and 1 become rows above the pager, 2 to 7 (six
        // items) fill the first page and 8 and 9 the second; with 5 spots the first page gets
        // three and the second stays empty.
        List<HomeScenicModel> firstPage = new ArrayList<>();
        List<HomeScenicModel> secondPage = new ArrayList<>();
        // Clearing first keeps repeated refreshes from stacking rows.
        ll_scenic_add.removeAllViews();

        for (int i = 0; i < hotScenic.size(); i++) {
            if (i == 0 || i == 1) {
                CommonView commonView = new CommonView(getActivity());
                commonView.bindCommonView(hotScenic.get(i));
                // Copied into a final local so the anonymous click listener can capture the index.
                int finalI = i;
                commonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DetailsWebViewActivity.class);
                        // Type 1 marks a scenic spot; the travel-note click passes 4 instead.
                        intent.putExtra("type", 1);//景点
                        intent.putExtra("discoveryId", hotScenic.get(finalI).getScenicId());
                        intent.putExtra("discoveryName", hotScenic.get(finalI).getScenicName());
                        getActivity().startActivity(intent);
                    }
                });
                ll_scenic_add.addView(commonView);
            } else if (1 < i && i < 8) {
                firstPage.add(hotScenic.get(i));
            } else {
                secondPage.add(hotScenic.get(i));
            }
        }

        // The adapter gets both pages at once, even when one or both are empty.
        scenicAdapter.updateView(firstPage, secondPage);
    }
    //游记数据
    private void bindNote(List<HomeNoteModel> homeNote) {
        // Rows are rebuilt on each bind, one view per note in list order, so an empty list leaves
        // the section blank.
        ll_travel_add.removeAllViews();
        for (HomeNoteModel homeNoteModel : homeNote) {
            CommonView commonView = new CommonView(getActivity());
            commonView.bindCommonView(homeNoteModel);
            commonView.setOnClickListener(v -> {
                // A null entry still gets a row bound, but its click does nothing.
                if (homeNoteModel != null) {
                    Intent intent = new Intent();
                    // An isAdv value of 0 opens the advert web page with url, title and id; any
                    // other value opens the details page as type 4, with the same url passed as
                    // childUrl.
                    if (homeNoteModel.getIsAdv() == 0) {
                        intent.setClass(getActivity(), AdvWebViewActivity.class);
                        intent.putExtra("url", homeNoteModel.getTravelsUrl());
                        intent.putExtra("title", homeNoteModel.getTravelsTitle());
                        intent.putExtra("id", homeNoteModel.getTravelsId());
                    } else {
                        intent.setClass(getActivity(), DetailsWebViewActivity.class);
                        intent.putExtra("type", 4);//游记
                        intent.putExtra("discoveryId", homeNoteModel.getTravelsId());
                        intent.putExtra("discoveryName", homeNoteModel.getTravelsTitle());
                        intent.putExtra("childUrl", homeNoteModel.getTravelsUrl());
                    }
                    startActivity(intent);
                }
            });
            ll_travel_add.addView(commonView);
        }
    }
    //获取网络数据
    private void loadHomeTopAdv() {
        // The body fields are fixed: position is 1 here and 2 in loadHome, and the province and
        // phoneSel values are the same in both requests.
        Map<String,Object> map = new HashMap<>();
        map.put("position", 1);
        map.put("provinceSel", "北京");
        map.put("phoneSel", 2);

        // Gson turns the map into a JSON object such as position, provinceSel and phoneSel keys,
        // in whatever order the HashMap yields them.
        String json = new Gson().toJson(map);
        // The body is sent with a JSON media type in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        // enqueue runs the call in the background, and Retrofit delivers the callbacks on the main
        // thread on Android, so the views can be updated directly in them.
        Call<HomeModel<CommonAdvModel>> call = RetrofitManager.getInstance().create(RequestInterface.class).getHomeTopAdv(body);
        call.enqueue(new Callback<HomeModel<CommonAdvModel>>() {
            @Override
            public void onResponse(Call<HomeModel<CommonAdvModel>> call, Response<HomeModel<CommonAdvModel>> response) {
                HomeModel<CommonAdvModel> topAdv = response.body();
                // A null body, as with a non-2xx response, skips binding, and onFailure does
                // nothing, so the top adverts keep their earlier content.
                if (topAdv != null){
                    bindTopAdv(topAdv.getHomeadv());
                }
            }

            @Override
            public void onFailure(Call<HomeModel<CommonAdvModel>> call, Throwable t) {
            }
        });
    }

    private void loadHome(){
        Map<String,Object> map = new HashMap<>();
        map.put("position", 2);
        map.put("provinceSel", "北京");
        map.put("phoneSel", 2);

        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        // Uses the raw HomeModel type because one response carries several lists of different bean
        // types.
        Call<HomeModel> call = RetrofitManager.getInstance().create(RequestInterface.class).getHome(body);
        call.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                // The page may have left its screen while the answer was on its way.
                if (!isAdded()) {
                    return;
                }
                // Retrofit gives a null body for non-2xx responses as well, so those also show the
                // retry toast.
                HomeModel homeModel = response.body();
                if (homeModel != null){
                    // Each section is bound only when its list is present; a missing list leaves
                    // that section as it was.
                    if (homeModel.getHotcity() != null){
                        bindCity(homeModel.getHotcity());
                    }
                    if (homeModel.getHomeadv() != null){
                        bindCityAdv(homeModel.getHomeadv());
                    }
                    if (homeModel.getHotscenic() != null){
                        bindScenic(homeModel.getHotscenic());
                    }
                    if (homeModel.getHotnote() != null){
                        bindNote(homeModel.getHotnote());
                    }
                }else {
                    ToastUtil.show(getActivity(), "数据异常,请刷新重试");
                }

                // 关闭刷新状态
                srl_refresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                // Passing false ends the refresh as failed, while the response path always ends it
                // normally, even after the error toast.
                srl_refresh.finishRefresh(false);
            }
        });
    }

    /**
     * Returns the 1-based positions of the checked boxes in ascending order; for example, with
     * parenting and historical checked the result is [2, 6], and with none checked it is empty.
     */
    private ArrayList<Integer> getLabels(){
        ArrayList<Integer> labels = new ArrayList<>();
        // This order sets the label numbers and matches the order of checkBoxList built in
        // findIDs.
        CheckBox[] checkBoxes  = new CheckBox[]{cb_popular, cb_parenting, cb_lovers, cb_season, cb_natural, cb_historical, cb_vacation};
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()){
                labels.add(i + 1);
            }
        }
        return labels;
    }
}
