/*
 * Shows an advertisement in an AgentWeb-managed WebView placed inside ll_content. The toolbar
 * title comes from an intent extra or, if that is empty, from the loaded page. setContentView
 * reads the url, title, content and id extras and the user's phone number. initData then adjusts
 * the url and builds the web view. The lifecycle overrides forward pause, resume and destroy to
 * that instance. Links with an http, https or ftp scheme load in the view and other schemes go to
 * an outside app. A shared isDownload flag stops such a hand-off from also starting a browser
 * download. The share icon opens a one-key share sheet filled per platform.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AdvWebViewActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private ImageView iv_share;
    private String mToolBar_title;
    private String url = "";
    private LinearLayout ll_content;
    private AgentWeb mAgentWeb;
    private String content;
    private String advertId;
    private String userId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wv_adv);
        url = getIntent().getStringExtra("url");
        mToolBar_title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        advertId = getIntent().getStringExtra("id");
        // userId stays null unless a stored user has a non-empty phone number. It is only used to
        // build the fallback ad url.
        if (CustomApplication.userBean != null && !TextUtils.isEmpty(CustomApplication.userBean.getPhoneNum())) {
            userId = CustomApplication.userBean.getPhoneNum();
        }
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        iv_share = (ImageView) mToolBar.findViewById(R.id.iv_share);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected void initData() {
        initToolBar();
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = String.format("http://www.ads.example/railtravel/trainTravelAPP/html/adsDetail/index.html?adsIds=%s&usrIds=%s", advertId, userId);
        }
        initWebView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        if (!TextUtils.isEmpty(mToolBar_title)) {
            tv_title.setText(mToolBar_title);
        }
        // setSupportActionBar must run before getSupportActionBar returns this toolbar. The
        // Toolbar's own title is cleared because tv_title shows the text.
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        iv_share.setOnClickListener(onClickListener);
    }

    /**
     * Picks the action by the clicked view's id. The share icon calls share().
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_back:
                TCAgent.onEvent(this, "69f4d37c40a64285b36e04ede1274403", "广告_返回按钮");
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    };


    /**
     * Forwards the activity's pause, resume and destroy to AgentWeb so the WebView follows the
     * activity lifecycle. These methods need initData to have already created mAgentWeb.
     */
    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title extra takes priority. The page's own title fills the toolbar only when no
            // title extra was given.
            if (TextUtils.isEmpty(mToolBar_title)) {
                tv_title.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirms every JavaScript alert at once and returns true, so no dialog appears and
            // the page script carries on as if OK had been pressed.
            result.confirm();
            return true;
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The url is lowercased only for the scheme test. The external intent below uses the
            // url with its original case.
            Log.e("------------", "--------url =" + request.getUrl().toString().toLowerCase());
            if (urlCanLoad(request.getUrl().toString().toLowerCase())) {//url能识别的话就查看
                return false;
            } else {//不能识别的url就外部处理
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // Clears the flag so a download callback that may follow this hand-off does
                    // not also open a browser.
                    isDownload = false;
                    return true;
                } catch (Exception e) {//防止error
                    e.printStackTrace();
                }
                // Reached only when startActivity threw. isDownload is left as it was, and the
                // WebView tries to handle the url itself.
                return false;
            }
        }
    };

    private void initWebView() {
        // go(url) runs even when url is empty. The block after the builder handles that case.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_content, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())

                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)

                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // With no url, the content extra is shown as HTML after getNewContent resizes its images.
        // The base URL is null, so relative links resolve against about:blank. If both url and
        // content are empty, nothing more is loaded.
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(content))
                mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
        }

    }

    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public WebSettings getWebSettings() {
                // Starts from AgentWeb's default settings. It then enables JavaScript and
                // wide-viewport overview mode so pages fit the screen width, and turns off all
                // three file-access options for page content.
                WebSettings webSettings = super.getWebSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                return webSettings;
            }

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Ignores the listener that AgentWeb passes in and installs onDownloadListener
                // instead, so every download goes through the isDownload check.
                return super.setDownloader(webView, onDownloadListener);
            }
        };
    }

    private boolean urlCanLoad(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
            return true;
        }
        return false;
    }

    /**
     * Shared by shouldOverrideUrlLoading and onDownloadListener. A value of true means the next
     * download may open a browser.
     */
    boolean isDownload = true;

    /**
     * webView文件下载的监听
     */
    DownloadListener onDownloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        // An external link sets the flag to false, so the next download call skips the browser and
        // resets the flag to true. A later download then opens the browser again. A download that
        // arrives while the flag is already true opens the browser directly.
        if (isDownload) {
            downloadByBrowser(url);//依赖于手机中的第三方浏览器或系统自带浏览器
        }
        isDownload = true;
    };

    /**
     * 第三方浏览器 打开
     */
    private void downloadByBrowser(String url) {
        // Opens the url with a browsable-category view intent so a browser handles the download.
        // If no app matches, the ActivityNotFoundException is caught and nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {//没有可打开的应用
            e.printStackTrace();
        }
    }

    private void share() {
        TCAgent.onEvent(this, "4ee9f50e3808460099ee58febcae0852", "广告_分享按钮");
        // A new share sheet is built on each tap. The customize callback reads the current title,
        // url and content fields when the share actually happens.
        OnekeyShare share = new OnekeyShare();
        // 关闭sso授权
        share.disableSSOWhenAuthorize();
        //在分享前可以自定义分享内容
        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Platform names are matched exactly, and a platform matching none of the four
                // names gets nothing from this callback. Both Wechat targets share as a webpage
                // using setUrl, and the WechatMoments branch sends no text.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle(mToolBar_title);
                    paramsToShare.setUrl(url);
                    paramsToShare.setText(content);
                    paramsToShare.setImageUrl("https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(mToolBar_title);
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl("https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                // The QQ and QZone branches pass the link through setTitleUrl instead of setUrl
                // and set no share type.
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle(mToolBar_title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(content);
                    paramsToShare.setImageUrl("https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png");
                }
                if ("QZone".equals(platform.getName())) {
                    paramsToShare.setTitle(mToolBar_title);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(content);
                    paramsToShare.setImageUrl("https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png");
                }
            }
        });
        //设置各个平台的分享回调
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only a completed share shows a toast. Errors and cancellations are only logged.
                ToastUtil.show(AdvWebViewActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("ShareLogin", "onCancel ----> " + " 分享取消" );

            }
        });

        // 显示分享Dialog
        share.show(this);
    }

    /**
     * 将h5内容中img的width设为100%，height设为auto
     *
     * @param pvContent html的字符串数据
     * @return 新的字符串
     */
    public static String getNewContent(String pvContent) {
        // If parsing or rewriting throws, the unchanged input is returned.
        String pvNewContent = pvContent;
        try {
            // Jsoup wraps a fragment in a full html, head and body document, so the result is a
            // whole page. For example, "<img src=a>" comes back inside body as an img with src a,
            // width 100% and height auto.
            Document document = Jsoup.parse(pvContent);
            Elements elements = document.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            pvNewContent = document.toString();
        } catch (Exception e) {
        }
        return pvNewContent;
    }
}
