/*
 * Shows a web page in an AgentWeb view inside ll_find, under a toolbar whose title is a fixed
 * string. The caller passes url and type as intent extras: setContentView reads them, findIDs
 * binds the views, and initData may append the user's phone number before initWebView loads the
 * page. Links whose scheme is not http, https, ftp or file are handed to another app through an
 * ACTION_VIEW intent. Downloads are sent to a browser instead of being saved here. The isDownload
 * flag is shared by the link handler and the download listener, so one download callback right
 * after such a hand-off is skipped. Back and the toolbar home button step through web history
 * before closing.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;

import java.util.Objects;

public class FindWebViewActivity extends BaseActivity {
    private Toolbar mToolBar;
    private LinearLayout ll_find;
    private String url;
    private int count = 0;
    private int type;
    private TextView tv_title;
    private AgentWeb mAgentWeb;

    /*加载新的url*/
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returning true means this client took the link and the WebView does not load it;
        // returning false lets the WebView load it. Web-like schemes always return false. Any
        // other scheme, such as a mail or app link, goes to whatever activity handles ACTION_VIEW.
        // If starting that activity throws, the exception is only printed and false is returned.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("-----", "---------onPageStarted  url" + request.getUrl());
            String url = request.getUrl().toString();
            if (!urlCanLoad(url.toLowerCase())) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri
                            .parse(url));
                    // NEW_TASK lets the target open in its own task; SINGLE_TOP reuses an instance
                    // that is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    FindWebViewActivity.this.startActivity(intent);
                    // Clears isDownload so the download listener ignores the next download
                    // callback; that listener then sets the flag back to true.
                    isDownload=false;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("-----", "---------onPageStarted  url" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }
    };

    @Override
    protected void setContentView() {
        // These must be read before initData uses them. A missing type defaults to 0, and a
        // missing url leaves null.
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_wb_find);

    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        ll_find = (LinearLayout) findViewById(R.id.ll_find);
        tv_title = mToolBar.findViewById(R.id.tv_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initToolBar();

        // Only type 3 changes the URL, by appending the phone number directly: a url ending in
        // phone= with phone 12345 becomes ...phone=12345. This branch needs
        // CustomApplication.userBean to be set.
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            case 3: {
                url += CustomApplication.userBean.getPhoneNum();
            }
            break;
            default:
                break;
        }
        initWebView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("惠出行");
        setSupportActionBar(mToolBar);
        // requireNonNull throws here if setSupportActionBar installed no action bar, and the next
        // call relies on that check.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        } else {
            // The home arrow behaves like back: it pops one web history entry and closes the
            // activity only when none is left. Returning true keeps the superclass from handling
            // the event.
            if (item.getItemId() == android.R.id.home) {
                if (!mAgentWeb.back()) {//没有网页历史记录可以后退时直接关闭界面
                    finish();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    private void initWebView() {
        // Builds the web view inside ll_find, filling its parent, applies getSettings, attaches
        // mWebViewClient and loads url at once. mAgentWeb is null until this runs, and onPause,
        // onResume, onDestroy and the back handling all dereference it.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_find, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onPause() {
        Log.e("-----", "---------find  onPause");
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("-----", "---------find  onResume");
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.e("-----", "---------find  onDestroy");
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * 判断url是否加载
     *
     * @param url url
     * @return 是否加载
     */
    private boolean urlCanLoad(String url) {
        // This is a prefix test only. The caller lowercases the URL first, so the check is
        // case-insensitive.
        return url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("file://");
    }

    @Override
    public void onBackPressed() {
        if (!mAgentWeb.back()) {//没有网页历史记录可以后退时直接关闭界面
            finish();
        }
    }

    /**
     * Supplies the settings AgentWeb applies: overview mode and wide viewport fit pages to the
     * screen width, and JavaScript is enabled. setDownloader replaces the listener passed in with
     * onDownloadListener.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            @Override
            @SuppressLint({"SetJavaScriptEnabled"})
            public WebSettings getWebSettings() {
                WebSettings setting = super.getWebSettings();
                setting.setLoadWithOverviewMode(true);
                setting.setUseWideViewPort(true);
                setting.setJavaScriptEnabled(true);
                return setting;
            }

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The downloadListener argument is ignored, so every download reaches
                // onDownloadListener.
                return super.setDownloader(webView, onDownloadListener);
            }
        };
    }
   /**
    * Starts true. Only the external-link branch sets it to false, and it is restored after each
    * download callback.
    */
   boolean isDownload=true;
    /**
     * Opens the download URL in a browser unless the flag was cleared, and re-arms the flag either
     * way, so at most one download is skipped per hand-off.
     */
    DownloadListener onDownloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        //  调用系统自带的浏览器下载
        if (isDownload) {
            downloadByBrowser(url);
        }
        isDownload=true;

    };

    private void downloadByBrowser(String url) {
        //使用系统浏览器打开网址，然后调用它的下载管理器来帮我们完成下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // BROWSABLE limits matches to activities that accept links opened from a browser. If none
        // exists, ActivityNotFoundException is caught and the download is dropped.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
