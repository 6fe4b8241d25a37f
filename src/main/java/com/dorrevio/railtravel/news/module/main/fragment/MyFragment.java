/*
 * Drives the personal-center screen. It binds a header from the shared CustomApplication.userBean,
 * loads one advertisement over Retrofit and shows its picture, and updates a notice-count badge
 * each time the fragment resumes. One click listener is shared by every tappable row and routes by
 * view id to an activity, first passing most routes through a login check. The header is rebound
 * when a MY_TO_LOGIN event arrives or when a LOGIN_MY_HEAD result comes back. The ad request's
 * callback writes advertisementModel, and the ad-image click handler reads it.
 */
package com.dorrevio.railtravel.news.module.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.PersonalDataActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.common.ActivityRequestCode;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.AdvertisementModel;
import com.dorrevio.railtravel.news.model.bean.CommonAdvModel;
import com.dorrevio.railtravel.news.module.my.MyCollectionActivity;
import com.dorrevio.railtravel.news.module.my.MyFeedBackActivity;
import com.dorrevio.railtravel.news.module.my.MyHistoryActivity;
import com.dorrevio.railtravel.news.module.my.MyNoticeActivity;
import com.dorrevio.railtravel.news.module.my.MyOrderActivity;
import com.dorrevio.railtravel.news.module.my.MyRedEnvelopesActivity;
import com.dorrevio.railtravel.news.module.my.SettingActivity;
import com.dorrevio.railtravel.news.module.my.TaskActivity;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.utils.UtilsGson;
import com.dorrevio.railtravel.news.utils.UtilsImage;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {

    private RelativeLayout rl_user;
    private LinearLayout ll_my_invitation, ll_my_order, iv_my_task, ll_my_red_envelopes, ll_my_history, ll_my_collection, ll_my_feedback,
            ll_my_evaluate, ll_setting;
    private RelativeLayout rl_my_notice;
    private TextView tv_name, tv_label, tv_notice_count;
    private ImageView iv_adv;
    /**
     * Stays null until the ad request returns a non-empty list; while it is null, tapping the ad
     * image does nothing.
     */
    private CommonAdvModel advertisementModel;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed so that receiveEvent gets MY_TO_LOGIN and can rebind the header after a login.
        return true;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void findIDs(View view) {
        rl_user = view.findViewById(R.id.rl_user);
        iv_adv = view.findViewById(R.id.iv_adv);
        tv_name = view.findViewById(R.id.tv_name);
        tv_label = view.findViewById(R.id.tv_label);
        ll_my_invitation = view.findViewById(R.id.ll_my_invitation);
        ll_my_order = view.findViewById(R.id.ll_my_order);
        iv_my_task = view.findViewById(R.id.iv_my_task);
        ll_my_red_envelopes = view.findViewById(R.id.ll_my_red_envelopes);
        ll_my_history = view.findViewById(R.id.ll_my_history);
        ll_my_collection = view.findViewById(R.id.ll_my_collection);
        rl_my_notice = view.findViewById(R.id.rl_my_notice);
        tv_notice_count = view.findViewById(R.id.tv_notice_count);
        ll_my_feedback = view.findViewById(R.id.ll_my_feedback);
        ll_my_evaluate = view.findViewById(R.id.ll_my_evaluate);
        ll_setting = view.findViewById(R.id.ll_setting);
    }

    /**
     * Header text is bound at once from local state, while the ad arrives later through an
     * asynchronous callback.
     */
    @Override
    public void initData() {

        bindHead();
        loadMyAdv();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the badge on every resume when a user with a non-empty phone number is
        // present; with no user it is hidden.
        if (CustomApplication.userBean != null) {
            // A user whose phone number is empty leaves the badge as it was on the last resume.
            if (!TextUtils.isEmpty(CustomApplication.userBean.getPhoneNum())) {
                getSystemMessageNum(CustomApplication.userBean.getPhoneNum());
            }
        } else {
            tv_notice_count.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Rebinds the header from CustomApplication.userBean, which is expected to have been
            // updated by the login flow before this event is sent.
            case EventCode.MY_TO_LOGIN:
                bindHead();
                break;
        }
    }

    /**
     * Needs findIDs to have run first; all twelve views share onClickListener, which dispatches on
     * the clicked view's id.
     */
    @Override
    protected void setListener() {
        iv_adv.setOnClickListener(onClickListener);
        rl_user.setOnClickListener(onClickListener);
        ll_my_invitation.setOnClickListener(onClickListener);
        ll_my_order.setOnClickListener(onClickListener);
        iv_my_task.setOnClickListener(onClickListener);
        ll_my_red_envelopes.setOnClickListener(onClickListener);
        ll_my_history.setOnClickListener(onClickListener);
        ll_my_collection.setOnClickListener(onClickListener);
        rl_my_notice.setOnClickListener(onClickListener);
        ll_my_feedback.setOnClickListener(onClickListener);
        ll_my_evaluate.setOnClickListener(onClickListener);
        ll_setting.setOnClickListener(onClickListener);
    }

    /**
     * Seven routes (profile, orders, red envelopes, history, collection, notices, feedback) return
     * early from the lambda when UtilsIsLogin.isLogin is false, so no activity starts. Settings,
     * invitation, task, rating and the ad open without that check.
     */
    View.OnClickListener onClickListener = view -> {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_setting://设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user://个人资料
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_invitation://邀请有礼
                intent = new Intent();
                intent.setClass(getActivity(), ShareRedEnvelopeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_order://我的订单
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_my_task://任务换币
                intent = new Intent(getActivity(), TaskActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_red_envelopes://我的红包
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyRedEnvelopesActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_history://浏览记录
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collection://我的收藏
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_notice://我的通知
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_feedback://意见反馈
                if (!UtilsIsLogin.isLogin(getActivity(), 4)) {//检测是否登录
                    return;
                }
                intent = new Intent(getActivity(), MyFeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_evaluate://去应用市场评价
                // If no installed app handles the market scheme, startActivity throws; the catch
                // turns that into a toast instead of a crash.
                Uri uri = null;
                try {
                    uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store listing in its own task instead of stacking it on this app's
                    // back stack.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.iv_adv://跳转广告地址
                intent = new Intent();
                // Branch order: a non-empty URL wins over content. A URL containing the fixed
                // share-page address opens ShareRedEnvelopeActivity natively, and any other URL
                // opens the web view. With an empty URL and non-empty content (for example url ""
                // and content "<p>..</p>"), the web view renders the content. If both are empty,
                // nothing opens.
                if (advertisementModel != null) {
                    if (!TextUtils.isEmpty(advertisementModel.getUrl())) {//有地址直接打开广告链接
                        if (advertisementModel.getUrl().contains("http://www.adhost.example/share/index.html")) {//邀请有礼
                            intent = new Intent();
                            intent.setClass(getActivity(), ShareRedEnvelopeActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivity(), AdvWebViewActivity.class);
                            intent.putExtra("url", advertisementModel.getUrl());
                            intent.putExtra("title", advertisementModel.getTitle());//标题描述
                            intent.putExtra("content", advertisementModel.getAdvContent());
                            intent.putExtra("id", advertisementModel.getId());
                            startActivity(intent);
                        }
                    } else if (!TextUtils.isEmpty(advertisementModel.getAdvContent())) {//无链接数据，瓷片富文本详情
                        intent.setClass(getActivity(), AdvWebViewActivity.class);
                        // The URL extra is passed even though it is empty here, so
                        // AdvWebViewActivity gets the same four keys in both branches.
                        intent.putExtra("url", advertisementModel.getUrl());
                        intent.putExtra("title", advertisementModel.getTitle());//标题描述
                        intent.putExtra("id", advertisementModel.getId());
                        intent.putExtra("content", advertisementModel.getAdvContent());
                        startActivity(intent);
                    }
                }
                break;
        }
    };

    /**
     * Three outcomes: a signed-in user with a phone number shows the number and a red-envelope
     * label; a signed-in user with an empty phone number leaves both texts unchanged; no user
     * shows the login/register prompt and a new-user label.
     */
    private void bindHead() {
        // Logs the whole user object serialized to JSON at error level on each rebind.
        Log.e("---------", "-------------------user x " + UtilsGson.toJson(CustomApplication.userBean));

        if (CustomApplication.userBean != null) {
            if (!TextUtils.isEmpty(CustomApplication.userBean.getPhoneNum())) {
                tv_name.setText(CustomApplication.userBean.getPhoneNum());
                tv_label.setText("购火车票得现金红包");
            }
        } else {
            tv_name.setText("登录/注册");
            tv_label.setText("新人注册的现金红包");
        }
    }

    /**
     * 绑定数据
     */
    private void bindAdv() {
        if (advertisementModel == null) {
            return;
        }
        // An ad without a picture URL leaves iv_adv showing whatever the layout or an earlier load
        // put there.
        if (!TextUtils.isEmpty(advertisementModel.getPic())) {
            UtilsImage.setImageForPicasso(getActivity(), advertisementModel.getPic(), iv_adv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds whatever resultCode is, so a cancelled login still refreshes the header from the
        // current user state.
        switch (requestCode) {
            case ActivityRequestCode.LOGIN_MY_HEAD:
                bindHead();
                break;
        }
    }

    /**
     * 加载广告内容
     */
    private void loadMyAdv() {
        // The body is JSON of position 13, the current city taken from CustomApplication.city, and
        // phoneSel 2. The server uses these to pick the ad slot.
        Map<String, Object> maps = new HashMap<>();
        maps.put("position", 13);//广告位置
        maps.put("provinceSel", CustomApplication.city);
        maps.put("phoneSel", 2);
        Gson gson = new Gson();
        String json = gson.toJson(maps);

        // Uses the older OkHttp RequestBody.create(MediaType, String) overload, which encodes the
        // string using the charset in the media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RetrofitManager.getInstance().create(RequestInterface.class).getAdvertisement(requestBody).enqueue(new Callback<AdvertisementModel>() {
            @Override
            public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                // A missing body, a null list or an empty list returns early, so any ad loaded
                // earlier stays in place.
                if (response.body() == null || response.body().getAdvertisement() == null || response.body().getAdvertisement().size() <= 0) {
                    return;
                }
                // Only element 0 is stored; with three ads in the response, the second and third
                // are ignored.
                for (int i = 0; i < response.body().getAdvertisement().size(); i++) {
                    if (i == 0) {
                        advertisementModel = response.body().getAdvertisement().get(i);
                    }
                }
                // Called once after the field is set, so the picture always matches the ad that
                // the click handler will open.
                bindAdv();
            }

            // Network failures are ignored; the ad slot keeps its previous picture and its click
            // target stays unchanged.
            @Override
            public void onFailure(Call<AdvertisementModel> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the server for the unread notice count of the given phone number and updates
     * tv_notice_count asynchronously.
     */
    private void getSystemMessageNum(String phone) {
        RetrofitManager.getInstance().create(RequestInterface.class).getSystemMessageNum(phone).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A null body, which Retrofit gives for non-2xx responses, leaves the badge in its
                // previous state.
                if (response.body() != null) {
                    int number = response.body().get("number").getAsInt();//通知消息数量
                    // For example, a number of 5 shows "5" on a visible badge, and 0 or less hides
                    // it. INVISIBLE keeps the badge's layout space reserved.
                    if (number > 0) {
                        tv_notice_count.setVisibility(View.VISIBLE);
                        tv_notice_count.setText(String.valueOf(number));
                    } else {
                        tv_notice_count.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // A failed request is ignored, so the badge keeps its last shown state.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

}
