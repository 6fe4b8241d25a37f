/*
 * Presents the red-envelope invitation page in a plain WebView with a back button and a share
 * button. Tapping share sends a signed-out user to LogInActivity; a signed-in user gets the
 * OnekeyShare panel with a link that carries the user's phone number, with title, text, image and
 * link filled in per target platform. Each button tap and each share choice is recorded with
 * TCAgent.onEvent, and onResume/onPause bracket the page visit for the same analytics. showDialog
 * offers a second share from a custom dialog. addShare reports a share to the server through
 * VolleyUtil and logs the returned isShare value.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRedEnvelopeActivity extends BaseActivity {

    private ImageView iv_back;
    private WebView wv_rev_envelope;
    private Button bt_share;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_red_envelope);
    }

    @Override
    protected void findIDs() {
        iv_back = findViewById(R.id.iv_back);
        wv_rev_envelope = findViewById(R.id.wv_rev_envelope);
        bt_share = findViewById(R.id.bt_share);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(listener);
        bt_share.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        webViewInit();
        String url = "http://www.redpacket-app.example/share/index.html";
        // share() sends out this same address with a phone query added.
        wv_rev_envelope.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webViewInit() {
        WebSettings settings = wv_rev_envelope.getSettings();
        // Only these two settings are changed from the WebView defaults.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        int code = event.getCode();

    }

    /**
     * One listener serves both buttons, which are told apart by view id. The first string passed
     * to TCAgent is an opaque event key, and the second is a readable label.
     */
    View.OnClickListener listener = v -> {
        int id = v.getId();
        if (id == R.id.iv_back) {
            TCAgent.onEvent(this, "4dda51b9723849368eaf4c8289201eb4", "红包分享_返回按钮");
            finish();
        } else if (id == R.id.bt_share) {
            TCAgent.onEvent(this, "5890e334870a4359b6b71b7b0133e7ba", "红包分享_邀请好友");
            // Without a signed-in user there is no phone number for the share link, so the user is
            // sent to login with type 6 instead; this screen stays open underneath.
            if (CustomApplication.userBean==null){
                Intent intent=new Intent(this,LogInActivity.class);
                intent.putExtra("type",6);
                startActivity(intent);
            }else {
                share();
            }
        }
    };

    private void share() {
        // The inviter's phone number goes into the isphone query parameter, so phone 12345 gives
        // index.html?isphone=12345. userBean must be non-null here, which the share button checks
        // first.
        String url = "http://www.redpacket-app.example/share/index.html?" +
                "isphone=" + CustomApplication.userBean.getPhoneNum();
        // 在自动授权时可以禁用SSO方式
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // OnekeyShare calls this once the user picks a target. The name checks are independent
        // ifs. oks itself is given no title, text or link, so a platform that matches none of the
        // names gets none of this content.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {

            // For the first two names the link goes in setUrl, and SHARE_WEBPAGE makes it a
            // web-page card.
            if ("Wechat".equals(platform.getName())) {
                TCAgent.onEvent(this, "8065b84351dc418d9176a05ea1faf4d8", "分享_微信好友_红包");
                paramsToShare.setTitle("邀请好友买车票，人人得红包");
                paramsToShare.setUrl(url);
                paramsToShare.setText("您和TA各得一个红包，红包可提现");
                paramsToShare.setImageUrl("http://www.redpacket-app.example/railtravel/trainTravelAPP/html/home/share.png");
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
            if ("WechatMoments".equals(platform.getName())) {
                TCAgent.onEvent(this, "ca9a50fae6624035966949f0be8a20c1", "分享_微信朋友圈_红包");
                paramsToShare.setTitle("邀请好友买车票，人人得红包");
                paramsToShare.setUrl(url);
                paramsToShare.setText("您和TA各得一个红包，红包可提现");
                paramsToShare.setImageUrl("http://www.redpacket-app.example/railtravel/trainTravelAPP/html/home/share.png");
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
            // The last two names use setTitleUrl instead of setUrl and set no share type; only the
            // last branch records no analytics event.
            if ("QQ".equals(platform.getName())) {
                TCAgent.onEvent(this, "745e9a70f871420da301167c8b295bae", "分享_QQ_红包");
                paramsToShare.setTitle("邀请好友买车票，人人得红包");
                paramsToShare.setTitleUrl(url);
                paramsToShare.setText("您和TA各得一个红包，红包可提现");
                paramsToShare.setImageUrl("http://www.redpacket-app.example/railtravel/trainTravelAPP/html/home/share.png");
            }
            if ("QZone".equals(platform.getName())) {
                paramsToShare.setTitle("邀请好友买车票，人人得红包");
                paramsToShare.setTitleUrl(url);
                paramsToShare.setText("您和TA各得一个红包，红包可提现");
                paramsToShare.setImageUrl("http://www.redpacket-app.example/railtravel/trainTravelAPP/html/home/share.png");
            }

        });

        //分享监听
        oks.setCallback(new PlatformActionListener() {

            // Failures are only logged, and the user sees no message.
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> hashMap) {
                // Only success shows a toast; a cancel is just logged.
                ToastUtil.show(ShareRedEnvelopeActivity.this, "分享成功");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // Inflates the custom layout, shows the dialog, then resizes its window to 80% of the
        // screen width: a screen 1080 px wide gives params.width 864, and the height stays as laid
        // out.
        View view = View.inflate(this, R.layout.dialog_red_envelope_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setView(view);
        TextView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_share = view.findViewById(R.id.tv_share);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        // The width and animation are set after show(), so they apply to the window already on
        // screen.
        dialog.show();

        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        int screenWidth = metric.widthPixels;   // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.AlertInOutDialog);

        tv_close.setOnClickListener(v -> dialog.dismiss());
        // Continue-share closes the dialog and then opens the same share panel. This path does not
        // check userBean, so share() needs a signed-in user by the time it is reached.
        tv_share.setOnClickListener(v -> {
            TCAgent.onEvent(this, "红包分享_继续分享");
            dialog.dismiss();
            share();
        });
    }

    private void addShare() {
        // Nothing is sent for a signed-out user. province comes from shared preferences with an
        // empty default, and shareType is always the string 1.
        if (CustomApplication.userBean==null)return;
        final String phoneNum = CustomApplication.userBean.getPhoneNum();
        final String province = (String) SPUtils.get(this, "province", "");
        String shareType = String.valueOf(1);
        VolleyUtil.getInstance().addShare(phoneNum, province, shareType, new VolleyUtil.RequestCallBack() {
            @Override
            public void success(JSONObject result) {
                try {
                    // getInt throws JSONException when isShare is missing or not numeric; the
                    // exception is caught and printed. fail() does nothing, so errors leave no
                    // trace on screen.
                    int isShare= result.getInt("isShare");
                    LogUtils.d("---","----isShare"+isShare);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same label, so each visible period
        // counts as one page visit.
        TCAgent.onPageStart(this, "红包分享页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "红包分享页面");
    }
}
