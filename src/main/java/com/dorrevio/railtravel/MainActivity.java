/*
 * Hosts four bottom tabs that each show an H5 page, using two WebViews. The home tab keeps its own
 * view, loaded once, while the other three tabs share the second view and reload their URL on
 * every switch. current points at the view on screen, and the shared WebViewClient callbacks drive
 * the loading overlay and the back button only for that view. needClearHistory makes the shared
 * view forget the previous tab's pages, and loadError keeps a failed load from being covered by
 * the success view.
 */
package com.dorrevio.railtravel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.common.Api;
import com.dorrevio.railtravel.view.CustomWebView;
import com.dorrevio.railtravel.view.LoadingPage;

import java.util.Arrays;

/**
 * 主页(旧)：四个标签加载H5页面，首页在 web_layout，其余三个在 web_layout2
 */
@BindContent(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * Indexed by tab position 0 to 3, in the same order as homePage, destination, find and my in
     * onViewClicked.
     */
    private static final String[] URLS = {Api.H5IndexUrl, Api.H5DestinationUrl, Api.H5FindUrl, Api.H5MyUrl};
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    @BindView(R.id.navigation)
    LinearLayout navigation;
    @BindView(R.id.homePage)
    RelativeLayout homePage;
    @BindView(R.id.destination)
    RelativeLayout destination;
    @BindView(R.id.find)
    RelativeLayout find;
    @BindView(R.id.my)
    RelativeLayout my;
    @BindView(R.id.web_layout)
    FrameLayout mPage_content;
    @BindView(R.id.web_layout2)
    FrameLayout mPage_content2;
    @BindView(R.id.iv_index)
    ImageView iv_index;
    @BindView(R.id.iv_destination)
    ImageView iv_destination;
    @BindView(R.id.iv_find)
    ImageView iv_find;
    @BindView(R.id.iv_my)
    ImageView iv_my;
    @BindView(R.id.webviewbackIv)
    TextView webviewbackIv;
    @BindView(R.id.goBackRl)
    RelativeLayout goBackRl;

    private WebView mWebView;
    private WebView mWebView2;
    private WebView current;
    /**
     * Set on each switch to tabs 1 to 3 and consumed by the next history update of mWebView2.
     */
    private boolean needClearHistory = false;
    /**
     * One flag shared by both views; it is reset whenever any page starts loading.
     */
    private boolean loadError = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebView = addWebView(mPage_content);
        mWebView2 = addWebView(mPage_content2);
        // Retry reloads whichever view is current when the overlay is tapped.
        loadingPage.setLoadingClickListener(() -> current.reload());
        // Selecting the home tab first sets current, which the client callbacks and updateGoBack
        // dereference.
        onViewClicked(homePage);
        mWebView.loadUrl(URLS[0]);
    }

    private WebView addWebView(FrameLayout parent) {
        WebView webView = new CustomWebView(this);
        parent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
                if (view == current) {
                    loadingPage.setLoadingView();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures of the visible view switch to the error view; failed
                // subresources such as images are ignored.
                if (view == current && request.isForMainFrame()) {
                    loadError = true;
                    loadingPage.setErrorView();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An error earlier in the same load suppresses the success view, so the error
                // screen stays.
                if (view == current && !loadError) {
                    loadingPage.setSuccessView();
                }
                updateGoBack();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Clearing here, after the new URL has entered history, drops the previous tab's
                // pages so that back cannot return to them; mWebView's history is never cleared.
                if (needClearHistory && view == mWebView2) {
                    needClearHistory = false;
                    view.clearHistory();// 切换标签后清除上一个标签的浏览历史
                }
                updateGoBack();
            }
        });
        return webView;
    }

    private void updateGoBack() {
        goBackRl.setVisibility(current.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.homePage, R.id.destination, R.id.find, R.id.my, R.id.goBackRl})
    public void onViewClicked(View view) {
        if (view == goBackRl) {
            current.goBack();
            updateGoBack();
            return;
        }
        // Maps the clicked view to its position: homePage 0, destination 1, find 2, my 3. For
        // example, tapping find loads URLS[2] into mWebView2.
        int tab = Arrays.asList(homePage, destination, find, my).indexOf(view);
        ImageView[] icons = {iv_index, iv_destination, iv_find, iv_my};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == tab);
        }
        current = tab == 0 ? mWebView : mWebView2;
        mPage_content.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        mPage_content2.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        if (tab == 0) {
            // The home view is not reloaded, so its last state shows at once.
            loadingPage.setSuccessView();
        } else {
            needClearHistory = true;
            mWebView2.loadUrl(URLS[tab]);
        }
        updateGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the visible view's history first and falls through to the default handling
        // only when that history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && current.canGoBack()) {
            current.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The views are detached from their containers before being destroyed.
        mPage_content.removeAllViews();
        mPage_content2.removeAllViews();
        mWebView.destroy();
        mWebView2.destroy();
        super.onDestroy();
    }
}
