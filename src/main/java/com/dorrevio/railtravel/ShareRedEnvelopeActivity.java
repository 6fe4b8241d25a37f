/*
 * Shows a red-envelope page in a WebView, loading the address passed in the "url" extra. The share
 * button needs CustomApplication.userBean: without it the user is sent to LogInActivity, with it a
 * share panel opens whose link carries the user's phone number. A successful share shows a dialog
 * sized to the screen width that can start another share. The class sets its own layout in
 * initData instead of using @BindContent.
 */
package com.dorrevio.railtravel;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dorrevio.railtravel.utils.ToastUtil;

import java.util.HashMap;

public class ShareRedEnvelopeActivity extends BaseActivity {
    private ImageView iv_back;
    private WebView wv_rev_envelope;
    private Button bt_share;

    /**
     * Stays null when the screen was started without extras.
     */
    private String url;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            url = extras.getString("url");
        }
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_red_envelope);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        wv_rev_envelope = (WebView) findViewById(R.id.wv_rev_envelope);
        bt_share = (Button) findViewById(R.id.bt_share);

        iv_back.setOnClickListener(listener);
        bt_share.setOnClickListener(listener);

        // Settings are applied before loadUrl, so the first page load already runs with JavaScript
        // on.
        webViewInit();
        wv_rev_envelope.loadUrl(url);
    }

    /**
     * One listener serves both buttons and picks the action by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_share:
                    // Without a login the user is sent to LogInActivity and this screen stays
                    // open; the share must be tapped again afterwards.
                    if(CustomApplication.userBean == null){
                        Intent intent = new Intent(ShareRedEnvelopeActivity.this, LogInActivity.class);
                        startActivity(intent);
                    }
                    else {
                        share();
                    }
                    break;
            }
        }
    };

    private void share(){
        // No null check here: share is called only from the listener after its login check, or
        // from showDialog, which appears only after a successful share.
        String uPhoneNum = CustomApplication.userBean.getPhoneNum();
        // The phone number is appended as the isphone query parameter without encoding.
        String url = "http://www.share-host.example/share/index.html?isphone=" + uPhoneNum;

        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 设置通用分享参数
        // title标题
        oks.setTitle("邀请好友买车票，人人得红包");
        // 分享链接
        oks.setUrl(url);
        // 分享文本
        oks.setText("您和TA各得一个红包，红包可提现");

        // 网络图片地址
        oks.setImageUrl("http://www.share-host.example/railtravel/trainTravelAPP/html/home/share.png");

        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            // Only success gives feedback; error and cancel do nothing.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.show("分享成功");
                // Each successful share opens a new dialog, which can itself start another share.
                showDialog();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(ShareRedEnvelopeActivity.this);
    }

    private void webViewInit(){
        WebSettings webSettings = wv_rev_envelope.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
    }

    private void showDialog(){
        final View dialogView = View.inflate(this,R.layout.dialog_red_envelope_layout,null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialog);
        builder.setView(dialogView);
        final TextView tv_close = (TextView)dialogView.findViewById(R.id.tv_close);
        final TextView tv_share = (TextView)dialogView.findViewById(R.id.tv_share);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The window attributes are changed after show(), once the dialog window exists.
        dialog.show();

        //获取屏幕分辨率
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // 80% of the screen width, truncated by the cast: a 1080 px wide screen gives 864 px.
        params.width = (int)(screenWidth * 0.8);  // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.AlertInOutDialog);  //添加动画

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the share panel opens; if that share also succeeds, a
                // new dialog appears.
                dialog.dismiss();
                share();
            }
        });
    }
}
