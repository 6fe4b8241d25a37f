/*
 * Hosts one WebView that loads a URL from the launching intent and lays a loading, empty or error
 * view over it as page events and connectivity change. It also links the page to native login,
 * logout and sharing. Pages call JavaScriptinterface under the name "android"; those calls run on
 * a WebView background thread, so they only post Messages to mHandler. mHandler runs on the main
 * thread and pushes results back by calling the page's alertMessage function through a javascript:
 * URL. BaseWebViewClient keeps main-host navigation in the view, sends other schemes and hosts to
 * outside apps, and closes the activity when the home page is requested.
 */
package com.dorrevio.railtravel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.module.my.SettingActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dorrevio.railtravel.utils.AppsNetworkUtils;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;
import com.dorrevio.railtravel.view.CommonProgressDialog;
import com.dorrevio.railtravel.view.LoadingPage;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lint suppressions cover the JavaScript and bridge setup done in settingWebview.
 */
@BindContent(R.layout.activity_web)
@SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
public class WebActivity extends BaseActivity {
    public static final String TAG = "WebActivity";
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;

    @BindView(R.id.web_layout)
    FrameLayout mPage_content;

    @BindView(R.id.web_layout2)
    FrameLayout mPage_content2;

    // Assigned to this in initData before initWebview runs, because settingWebview passes it to
    // the bridge and saveData reads it.
    private Context mContext;
    private CommonProgressDialog pBar;
    private WebSettings mSettings;
    // Updated at every page start; read only for logging in toLoginActivity.
    private String mCurrentUrl;
    private long firstTime = 0;
    // Home page address; its host decides which pages are loaded in this view and may receive
    // login data, and requesting this URL finishes the activity.
    private String mMainUrl;
    // Message codes for mHandler, posted by the JS bridge and by onNewIntent; only loading_Out,
    // logout, showshare and login have branches in handleMessage, and loading_Susses does nothing.
    private static final int loading_Susses = 1000;
    private static final int loading_Out = 1001;
    private static final int logout = 1002;
    private static final int showshare = 1003;
    private static final int login = 1004;
    private static final int checkUpdate = 1005;
    // One-shot flag; when true, the next history update clears the back stack and resets the flag.
    private boolean needClearHistory = false;
    // Read from the intent extra "type" with default 1; used here only in a log line.
    private int type = 1; // 登录方式类型
    private boolean webIsgoBack = true;
    // Launch URL from the extra "WebUrl"; stays null when the intent carries no extras, and is
    // what both the share button and getAdvertPosition use.
    private String WebUrl;
    // Filled in asynchronously by getAdvertPosition as advPosition_id; stays null until that
    // request succeeds, so share analytics fall back to a default label.
    private String TCAgentLabel;
    private ImageView fanhui;
    private TextView tv_setting;

    private ImageView fenxiang1;

    // Hardware back walks the page history first and leaves the activity only when there is
    // nothing to go back to.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    WebView mWebView;
    WebView mChildView;

    // Created on the main thread when the activity is constructed, so every message runs on the UI
    // thread, where WebView calls are allowed.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            // A fresh array and object for each message; the page always receives a JSON array
            // holding one object.
            JsonArray jsonArr = new JsonArray();
            JsonObject jsonObj = new JsonObject();
            switch (msg.what) {

                case loading_Susses:
                    break;
                case loading_Out:
                    showEmptyPage();
                    break;
                case logout:
                    // Logout sends the literal text "undefined" for every field, so the page
                    // receives [{"type":"undefined","phoneNum":"undefined","atoken":"undefined"}]
                    // as a string.
                    jsonObj.addProperty("type", "undefined");
                    jsonObj.addProperty("phoneNum", "undefined");
                    jsonObj.addProperty("atoken", "undefined");
                    jsonArr.add(jsonObj);
                    Log.i(TAG, "handleMessage login " + jsonArr.toString());
                    // The JSON is wrapped in single quotes, so alertMessage receives it as text,
                    // not as an object.
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArr + "')");
                    break;
                case showshare:

                    String url = mWebView.getUrl();
                    LogUtils.i(TAG, "onekeyshare- url: " + url);
                    // Unchecked cast; share() is the only sender of showshare and always puts a
                    // Map<String, String> in obj.
                    Map<String, String> shareInfo = (Map<String, String>) msg.obj;
                    String title = shareInfo.get("title");
                    String img = shareInfo.get("img");
                    String text = shareInfo.get("text");
                    String shareUrl = shareInfo.get("url");
                    LogUtils.i(TAG, "onekeyshare- shareInfo: " + shareInfo.toString());
                    showShare(mContext, title, img, text, shareUrl);
                    break;
                case login:
                    LogUtils.i(TAG, "type :" + type);
                    // Credentials go only to a page on the main host; if the view is on another
                    // host or has no URL yet, nothing is injected.
                    if (!isMainHost(mWebView.getUrl())) {
                        break;
                    }
                    jsonObj.addProperty("type", CustomApplication.type);
                    jsonObj.addProperty("phoneNum", CustomApplication.userBean.getPhoneNum());
                    jsonObj.addProperty("atoken", CustomApplication.userBean.getToken());
                    jsonArr.add(jsonObj);
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArr + "')");
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    // Default title, replaced by the page title each time a page finishes; used as the share title
    // and toolbar text.
    private String webViewTitle = "广告详情";
    // Starts true and is cleared once a non-http link is handed to another app; after that,
    // downloads are ignored for the rest of this activity's life.
    private boolean isDownload = true;
    // The toolbar share button shares WebUrl, the URL the activity was launched with, not the page
    // currently shown, together with the latest page title.
    View.OnClickListener shareLisetener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TCAgent.onEvent(WebActivity.this, "0fb707983b31444e996676450ddb7fff", "广告1(H5打开的界面)_分享按钮");
            final OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(webViewTitle);
            oks.setUrl(WebUrl);
            oks.setImageUrl("https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png");
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Only the four platform names below raise an analytics event; any other
                    // platform gets just the success toast.
                    String name = platform.getName();
                    String eventId;
                    String label = "广告1";
                    // Uses the ad label from getAdvertPosition when it has arrived, otherwise the
                    // fixed default.
                    if (!TextUtils.isEmpty(TCAgentLabel)) {
                        label = TCAgentLabel;
                    }
                    switch (name) {
                        case "QQ":
                            eventId = "745e9a70f871420da301167c8b295bae";
                            TCAgent.onEvent(WebActivity.this, eventId, "分享_QQ_" + label);
                            break;
                        case "Wechat":
                            eventId = "8065b84351dc418d9176a05ea1faf4d8";
                            TCAgent.onEvent(WebActivity.this, eventId, "分享_微信好友_" + label);
                            break;
                        case "WechatMoments":
                            eventId = "ca9a50fae6624035966949f0be8a20c1";
                            TCAgent.onEvent(WebActivity.this, eventId, "分享_微信朋友圈_" + label);
                            break;
                        case "WechatFavorite":
                            eventId = "b4bd8f7b0ba54f04b0de3efc90b77608";
                            TCAgent.onEvent(WebActivity.this, eventId, "分享_微信收藏_" + label);
                            break;
                    }
                    ToastUtil.show(WebActivity.this, "分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // 启动分享GUI
            oks.show(WebActivity.this);
        }
    };

    // Steps run in order: find the toolbar views, set mContext, read extras, start the ad lookup,
    // build the WebView, then either restore saved state or load WebUrl.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initData(Bundle savedInstanceState) {
        fanhui = (ImageView) findViewById(R.id.fanhui_guang);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        fenxiang1 = (ImageView) findViewById(R.id.fenxiang1);

        mContext = this;
        // Must be set before initWebview, because JavaScriptinterface copies the URL when it is
        // constructed.
        mMainUrl = "http://www.adhost.example/railtravel/trainTravelAPP/html/home/index.html";

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            WebUrl = bd.getString("WebUrl", "");
            type = bd.getInt("type", 1);
            LogUtils.i(TAG, "initData: WebUrl --- " + WebUrl);
        }

        // Asynchronous; its result only sets TCAgentLabel and never changes what the view loads.
        getAdvertPosition();


        fenxiang1.setOnClickListener(shareLisetener);

        initWebview();
        // After a process or configuration restore, the saved back stack and page replace the
        // first load of WebUrl.
        if (savedInstanceState != null) {
            LogUtils.i(TAG, "ssavedInstanceState1:" + mWebView.getUrl());
            mWebView.restoreState(savedInstanceState);
        } else {
            LogUtils.i(TAG, "url:onCreate():" + mWebView.getUrl());
            startToWebView(WebUrl);
        }

        // The toolbar back arrow behaves like hardware back: go back in the page history,
        // otherwise close.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(WebActivity.this, "706afa6ad366481396c3e74d917d2e73", "广告1(H5打开的界面)_返回按钮");
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
        });

    }

    // Pairs with restoreState in initData so the page history survives recreation.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i(TAG, "savedInstanceState2:" + mWebView.getUrl());

        if (mWebView != null)
            mWebView.saveState(outState);
    }

    // The WebView is built in code, not taken from the layout; settingWebview adds it to
    // mPage_content.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebview() {
        mWebView = new WebView(this);
        settingWebview(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void settingWebview(WebView webView) {
        //配置WebView并加入页面
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // Added to the container before it is configured; every show* method toggles this
        // container's visibility.
        mPage_content.addView(webView);
        mSettings = webView.getSettings();
        //支持各方法缩放
        mSettings.setSupportZoom(true);
        //加载页面可以自适应窗口大小
        mSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, the page is laid out at its viewport width and then scaled
        // to fit the screen.
        mSettings.setUseWideViewPort(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        //加载网络上的图片
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setAllowFileAccess(true);
        //允许执行JS脚本
        mSettings.setJavaScriptEnabled(true);
        //先阻止加载网络图片，页面加载完成后再放开
        mSettings.setBlockNetworkImage(true);
        mSettings.setJavaScriptEnabled(true);
        //允许地理位置
        mSettings.setGeolocationEnabled(true);
        //自适应屏幕
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With multiple windows off, links that target a new window load in this same view.
        mSettings.setSupportMultipleWindows(false);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持javascript打开新窗口
        mSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may not load http subresources.
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The cache mode is chosen once, from connectivity at setup time, and is not updated
        // later.
        saveData(mSettings);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Pages reach the bridge methods as window.android.<method>.
        webView.addJavascriptInterface(new JavaScriptinterface(mContext, mMainUrl), "android");
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient());
        // Downloads are not saved by the app; the URL is handed to whatever app handles
        // ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                LogUtils.d(TAG, "DownloadListener-->url=" + url);
                LogUtils.d(TAG, "isDownload-->" + isDownload);
                if (isDownload) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });


    }

    // Compares hosts only, ignoring case, scheme, port and path. For example, an https page on the
    // main host in upper case matches, while a null URL or one without a host, such as
    // about:blank, returns false.
    private boolean isMainHost(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mMainUrl).getHost());
    }

    // Loads the given URL the same way whether or not a user is logged in.
    private void startToWebView(String wabUrl) {
        if (CustomApplication.userBean == null) {
            mWebView.loadUrl(wabUrl);
        } else {
            mWebView.loadUrl(wabUrl);
        }
    }

    /**
     * 判断网络状态，显示相应的网页
     */
    private void isNetWorkShowPage() {
        // Runs at every page finish, so a page that finished while offline, for example from
        // cache, still ends on the error view.
        if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
            showIndexPage();
        } else {
            showErroPage();
        }
    }

    // INVISIBLE rather than GONE keeps the WebView laid out while the loading view covers it.
    private void showLoadingPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setLoadingView();
    }

    private void showIndexPage() {

        mPage_content.setVisibility(View.VISIBLE);
        loadingPage.setSuccessView();
    }

    private void showEmptyPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setEmptyView();
    }

    // The retry button reloads the current page, which starts the loading view again through
    // onPageStarted.
    private void showErroPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setErrorView();
        loadingPage.setLoadingClickListener(new LoadingPage.LoadingClickListener() {
            @Override
            public void clickListener() {
                mWebView.reload();
            }
        });
    }

    // Blanks the page, clears history and destroys the view, then nulls the field so the null
    // checks elsewhere skip it.
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            LogUtils.i(TAG, "url:onDestroy:" + mWebView.getUrl());
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }
        super.onDestroy();
    }

    // Runs when a new intent reaches this running instance; an intent with isLogin true posts
    // login so the current main-host page receives the user's credentials.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            boolean isLogin = bd.getBoolean("isLogin", false);
            if (isLogin) {
                Message msg = new Message();
                msg.what = login;
                mHandler.sendMessage(msg);
            } else {
                LogUtils.i(TAG, "else--:");
            }
        }
    }

    // Ends the analytics page session that onResume starts under the same page name.
    @Override
    protected void onPause() {
        super.onPause();

        webIsgoBack = false;
        LogUtils.i(TAG, "onPause: ");
        String url = mWebView.getUrl();
        LogUtils.i(TAG, "url:onPause:" + url);
        TCAgent.onPageEnd(this,"广告页面2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"广告页面2");
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtils.i(TAG, "url:onStop:" + mWebView.getUrl());
    }

    /**
     * 一键分享
     *
     * @param context
     * @param title
     * @param imgurl
     * @param content
     * @param url
     */
    private void showShare(Context context, String title, String imgurl, String content, String url) {
        // Shares values supplied by the page; the given URL is used both as the title link and as
        // the content link.
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(content);
        oks.setImageUrl(imgurl);
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.show(WebActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 网页缓存
     *
     * @param webSettings
     */
    private void saveData(WebSettings webSettings) {
        // Online uses normal HTTP caching; offline prefers cached copies even when they are stale.
        if (AppsNetworkUtils.isConnected(mContext)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File dir = mContext.getCacheDir();
        if (dir != null) {

            // Local storage, the database and the app cache are enabled only when the cache
            // directory exists; the app cache is stored there.
            String cacheDirPath = dir.getAbsolutePath();
            Log.i(TAG, "saveData: ");
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDirPath);
        }
    }
   // Drives the overlay views from page events and decides which links stay in the view.
   class BaseWebViewClient extends WebViewClient {
       @Override
       public void onPageStarted(WebView view, String url, Bitmap favicon) {
           super.onPageStarted(view, url, favicon);
           LogUtils.i(TAG, "onPageStarted: " + url);
           // Each new navigation shows the loading view until onPageFinished calls
           // isNetWorkShowPage.
           mCurrentUrl = url;
           showLoadingPage();
       }

       @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
       @Override
       public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
           super.onReceivedError(view, request, error);
           LogUtils.i(TAG, "onReceivedError: " + request.getUrl());

           if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
               showEmptyPage();
           } else {
               //无网络接入时
               showErroPage();
           }
       }

       @Override
       public void onLoadResource(WebView view, String url) {
           super.onLoadResource(view, url);
           LogUtils.i(TAG, "onLoadResource: " + url);
       }

       // Android N 以下的版本
       @Override
       public boolean shouldOverrideUrlLoading(WebView view, String param_url) {
           LogUtils.i(TAG, "shouldOverrideUrlLoading: " + param_url);
           // Any scheme not starting with "http" (https passes) is offered to other apps; a
           // failure such as no handler is only logged, and true stops the view from loading it.
           if (!param_url.startsWith("http")) {
               try {
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param_url));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                   WebActivity.this.startActivity(intent);
                   isDownload = false;
               } catch (Exception e) {
                   e.printStackTrace();
               }
               return true;
           }
           //回到首页时关闭当前页面
           if (param_url.contains(mMainUrl) || param_url.contains(
                   "www.adhost.example/railtravel/trainTravelAPP/index.html")) {
               // finish() does not return from the method; the home URL is on the main host, so
               // the code below still loads it into the view while the activity closes.
               WebActivity.this.finish();
           }
           //其他站点的链接用浏览器打开，不在带 JS 接口的本页加载
           if (!isMainHost(param_url)) {
               // Links to another host open in an outside app, so pages from that host never get
               // the bridge. For example, a link on the main page to a different domain goes to
               // the browser.
               WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(param_url)));
               return true;
           }

           // Same-host links are loaded here and then reported as handled.
           view.loadUrl(param_url);
           return true;
       }

       @Override
       public void onPageFinished(WebView webView, String url) {
           super.onPageFinished(webView, url);

           // Network images are blocked only until the first page finishes; from then on they stay
           // unblocked for every later page.
           mSettings.setBlockNetworkImage(false);

           // Stored for the share button and shown in the toolbar.
           webViewTitle = webView.getTitle();
           tv_setting.setText(webViewTitle);


           isNetWorkShowPage();
       }

       @Override
       public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
           super.doUpdateVisitedHistory(view, url, isReload);
           // Clears the history once, on the first history update after the flag is set.
           if (needClearHistory) {
               needClearHistory = false;
               view.clearHistory();
           }
       }
   }

    // Mostly logs; it replaces JS alerts with a native dialog and handles window creation.
    class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, final int progress) {
            super.onProgressChanged(webView, progress);
            LogUtils.d(TAG, "加载进度发生变化: " + progress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.i(TAG, "title : " + title);
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading onCreateWindow : " + view.getUrl());

            return true;
        }

        /**
         * Returning true tells WebView the app shows the alert; the dialog cannot be dismissed any
         * other way, so the script waits until the OK button calls confirm.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // 使用自定义弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

    }

    // Methods marked @JavascriptInterface run on a WebView background thread, so anything that
    // touches the view goes through mHandler.
    public class JavaScriptinterface {

        /**
         * Copied at construction: the activity context and mMainUrl, which is used here only for
         * logging.
         */
        private Context context;
        private String url;

        //暴露给js的接口
        public JavaScriptinterface(Context context, String param_url) {
            this.context = context;
            this.url = param_url;
        }

        /**
         * Works as a toggle: with no user it opens LogInActivity with isWebActivity set; with a
         * user it clears the user and the saved auto-login data, then tells the page it is logged
         * out.
         */
        @JavascriptInterface
        public void toLoginActivity() {
            LogUtils.i(TAG, "toLoginActivity url:" + url);

            if (CustomApplication.userBean == null) {
                LogUtils.i(TAG, "toLoginActivity: 登录");
                Bundle bd = new Bundle();
                bd.putBoolean("isWebActivity", true);
                LogUtils.i(TAG, "toLoginActivity:mWebView.getUrl()--- " + mCurrentUrl);


                WebActivity.this.startActivity(LogInActivity.class,bd);
            } else {
                LogUtils.i(TAG, "toLoginActivity: 注销");
                CustomApplication.userBean = null;
                SPUtils.remove(context, "auto_login_userInfo");
                Message msg = new Message();
                msg.what = logout;
                mHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void share(String title, String imgurl, String content, String str) {
            Map<String, String> shareInfo = new HashMap<String, String>();
            shareInfo.put("title", title);
            shareInfo.put("img", imgurl);
            shareInfo.put("text", content);
            shareInfo.put("url", str);
            LogUtils.i(TAG, "share: shareInfo" + shareInfo.toString());
            Message msg = new Message();
            msg.what = showshare;
            msg.obj = shareInfo;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void clearAllCache() {
            LogUtils.i(TAG, "clearAllCache");

            WebActivity.this.startActivity(SettingActivity.class);
        }

        /**
         * Posts checkUpdate with the version and URL, but handleMessage has no branch for that
         * code, so the message only reaches the base handler.
         */
        @JavascriptInterface
        public void checkUpdate(String version, String url) {
            LogUtils.i(TAG, "checkUpdate:   versin:" + version + "  url:" + url);

            Map<String, String> versionInfo = new HashMap<String, String>();
            versionInfo.put("version", version);
            versionInfo.put("url", url);
            Message msg = new Message();
            msg.what = checkUpdate;
            msg.obj = versionInfo;
            mHandler.sendMessage(msg);

        }
    }

    // Sends WebUrl through VolleyUtil. On success, for example advPosition "3" and id "42", the
    // label becomes "3_42" and is used as both the analytics event id and its label. A missing key
    // throws JSONException, which is caught and leaves the label null; a failed request is
    // ignored.
    private void getAdvertPosition() {
        //地址
        String path = WebUrl;

        VolleyUtil.getInstance().getAdvertPosition(path, new VolleyUtil.RequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {

                try {
                    String advPosition = jsonObject.getString("advPosition");
                    String id = jsonObject.getString("id");

                    LogUtils.d("---", "----advPosition" + advPosition + ",id=" + id);

                    TCAgentLabel = advPosition +"_"+ id;
                    // 广告页面1统计
                    TCAgent.onEvent(WebActivity.this, TCAgentLabel, TCAgentLabel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void fail(String error) {


            }
        });
    }
}
