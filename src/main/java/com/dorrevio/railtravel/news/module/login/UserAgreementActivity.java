/*
 * Shows the user agreement screen. It binds a toolbar and the title text view nested inside it,
 * makes that toolbar the action bar with an up arrow, and then loads an HTML page bundled in the
 * app's assets into a WebView. The WebView runs JavaScript and scales the page to fit the screen
 * width. initData needs findIDs to have run first, because it uses the views bound there.
 */
package com.dorrevio.railtravel.news.module.login;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;

import java.util.Objects;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TextView tv_title;
    private WebView wb_user_agreement;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_agreement);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, not in the whole layout. If tv_title is
        // not nested in the toolbar this returns null and initToolBar fails.
        tv_title = mToolBar.findViewById(R.id.tv_title);
        wb_user_agreement = (WebView) findViewById(R.id.wb_user_agreement);
    }

    @Override
    protected void initData() {
        initToolBar();
        initWebView();
        // 加载assets目录下的html文件
        wb_user_agreement.loadUrl("file:///android_asset/useragreement.html");
    }

    private void initToolBar(){
        // The toolbar's own title is blanked so that only tv_title shows the heading.
        mToolBar.setTitle("");
        tv_title.setText("用户协议");
        setSupportActionBar(mToolBar);
        // requireNonNull throws at once if no action bar is set, instead of failing later on the
        // next line.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        // 覆盖 WebView 默认使用的第三方或系统默认浏览器打开网页的行为，
        wb_user_agreement.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wb_user_agreement.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        // 默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 缩放与视口设置
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport together with overview mode zooms the page out so that its full width
        // fits the screen when it loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }

    @Override
    protected void setListener() {

    }
}
