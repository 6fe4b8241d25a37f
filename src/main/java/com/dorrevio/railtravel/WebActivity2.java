/*
 * Hosts one WebView in an activity: it loads the URL passed in the launch extras, shows a loading,
 * empty or error overlay as page events arrive, and exposes a JavaScript bridge named "android" to
 * the page. Bridge methods run on a WebView background thread, so they post Messages to mHandler,
 * which tells the page about login or logout and opens the share panel on the main thread.
 * BaseWebViewClient keeps links on the main host inside this WebView and sends other hosts to an
 * external viewer. BaseWebChromeClient answers window.open with a child WebView that forwards
 * portal pages to WebActivity3 and all other pages to the browser. initData must build the WebView
 * before it restores state or loads a page, and onDestroy tears the WebView down.
 */
package com.dorrevio.railtravel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.LinearLayout;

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
import com.dorrevio.railtravel.view.CommonProgressDialog;
import com.dorrevio.railtravel.view.LoadingPage;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@BindContent(R.layout.activity_web)
public class WebActivity2 extends BaseActivity {
    public static final String TAG = "WebActivity2";
    /**
     * Overlay that switches between loading, success, empty and error views; the show*Page methods
     * drive it together with the visibility of mPage_content.
     */
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    /**
     * Container that receives the WebView built in settingWebview; it is hidden whenever the
     * overlay shows loading, empty or error.
     */
    @BindView(R.id.web_layout)
    FrameLayout mPage_content;
    @BindView(R.id.web_layout2)
    FrameLayout mPage_content2;
    private long firstTime = 0;
    /**
     * When true, the next history update clears the WebView's back stack and resets the flag;
     * doUpdateVisitedHistory is the only reader.
     */
    private boolean needClearHistory = false;
    private String WebUrl;//要加载的url
    private String mMainUrl;//主界面url
    private CommonProgressDialog pBar;
    private Context mContext;
    /**
     * Settings of mWebView, kept so that onPageFinished can lift the network-image block once a
     * page has finished.
     */
    private WebSettings mSettings;
    WebView mWebView;
    /**
     * WebView handed to the page on window.open; a new one replaces it on every onCreateWindow
     * call.
     */
    WebView mChildView;
    /**
     * Value of the "type" extra, default 1; it is forwarded to WebActivity3 when a popup opens a
     * portal page.
     */
    private int type = 1;
    private boolean webIsgoBack = true;

    /**
     * What-codes for messages posted to mHandler by the bridge and by onNewIntent; handleMessage
     * switches on them.
     */
    private static final int loading_Susses = 1000;
    private static final int loading_Out = 1001;
    private static final int logout = 1002;
    private static final int showshare = 1003;
    private static final int login = 1004;
    private static final int checkUpdate = 1005;

    /**
     * Back walks the WebView history first; only when there is no earlier entry does the key fall
     * through to the activity's default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键时候

            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the target URL and type from the extras, builds the WebView, then either restores a
     * saved WebView state or loads WebUrl fresh. initWebview must run first because restoreState
     * and loadUrl both need mWebView. With no extras, WebUrl stays null and type stays 1.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initData(Bundle ssavedInstanceState) {
        mContext = this;
        // Its host decides which links stay in this WebView (see isMainHost), and the URL itself
        // is handed to the JavaScript bridge.
        mMainUrl = "http://www.railapp.example/railtravel/trainTravelAPP/html/home/index.html";

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            WebUrl = bundle.getString("WebUrl", "");
            type = bundle.getInt("type", 1);
            LogUtils.i(TAG, "onNewIntent: WebUrl --- " + WebUrl);
        }

        initWebview();

        if (ssavedInstanceState != null) {
            LogUtils.i(TAG, "ssavedInstanceState1:" + mWebView.getUrl());
            mWebView.restoreState(ssavedInstanceState);
        } else {
            LogUtils.i(TAG, "url:onCreate():" + mWebView.getUrl());
            startToWebView(WebUrl);
        }
    }

    /**
     * Saves the WebView's back/forward list into the activity state, so that after recreation
     * initData restores it instead of loading WebUrl again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i(TAG, "savedInstanceState2:" + mWebView.getUrl());
        if (mWebView != null) mWebView.saveState(outState);
    }

    /**
     * Creates the WebView in code rather than from the layout and hands it to settingWebview,
     * which attaches it to mPage_content.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebview() {
        mWebView = new WebView(this);
        settingWebview(mWebView);
    }

    /**
     * Attaches the WebView to the container and configures it: overview mode and a wide viewport
     * for scaling, JavaScript, multiple windows so window.open reaches onCreateWindow, caching via
     * saveData, the bridge and both clients.
     */
    private void settingWebview(WebView webView) {
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPage_content.addView(webView);
        // 2、设置支持javascript
        mSettings = webView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setLoadWithOverviewMode(true);//   将图片调整到适合webview的大小
        mSettings.setUseWideViewPort(true);// 缩放至屏幕的大小
        mSettings.setDefaultTextEncodingName("utf-8");//   设置编码格式
        //  提高网页加载速度,暂时阻塞图片加载， 然后网页加载好了，再进行加载图片
        mSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        mSettings.setJavaScriptEnabled(true);
        // Images stay blocked until onPageFinished clears this flag, so the text of the first page
        // renders before any image is fetched.
        mSettings.setBlockNetworkImage(true);   //设置网页在加载的时候暂时不加载图片

        mSettings.setJavaScriptEnabled(true);// 支持js
        // Together with automatic window opening, this sends window.open calls from the page to
        // BaseWebChromeClient.onCreateWindow instead of replacing the current page.
        mSettings.setSupportMultipleWindows(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        saveData(mSettings);

        //提供JavaScript接口
        webView.addJavascriptInterface(new JavaScriptinterface(mContext, mMainUrl), "android");
        //处理各种通知、请求等等
        webView.setWebViewClient(new BaseWebViewClient());
        //		处理JavaScript的对话框、网站图标、网站标题以及网页加载进度等
        webView.setWebChromeClient(new BaseWebChromeClient());
    }

    /**
     * Both branches load the same URL unchanged; the logged-in branch only adds a log line that
     * includes the user's phone number.
     */
    private void startToWebView(String url) {
        if (CustomApplication.userBean == null) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url);
            LogUtils.i(TAG, "startToWebView: " + url + "?usrIds=" + CustomApplication.userBean.getPhoneNum());
        }
    }

    /**
     * Compares the host of pageUrl with the host of mMainUrl, ignoring case. A null URL or a URL
     * without a host counts as foreign. For example, another path on the main host returns true,
     * while a link to any other host returns false.
     */
    private boolean isMainHost(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mMainUrl).getHost());
    }

    /**
     * Called after every finished page, so a page that finishes while offline is still covered by
     * the error view with its retry.
     */
    private void isNetWorkShowPage() {    //设置状态，如果没网络就显示错误页面，如果有网络就显示正常页面
        if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
            showIndexPage();
        } else {
            showErroPage();
        }
    }

    private void showIndexPage() {
        // 展示网页
        mPage_content.setVisibility(View.VISIBLE);
        //  显示主页
        loadingPage.setSuccessView();
    }

    private void showLoadingPage() {
        // 隐藏网页
        mPage_content.setVisibility(View.INVISIBLE);
        // 显示加载
        loadingPage.setLoadingView();
    }

    private void showEmptyPage() {
        // 隐藏网页
        mPage_content.setVisibility(View.INVISIBLE);
        // 显示空
        loadingPage.setEmptyView();
    }

    /**
     * Error state with a retry: tapping the overlay reloads the current page, which starts the
     * onPageStarted/onPageFinished cycle again.
     */
    private void showErroPage() {
        // 隐藏网页
        mPage_content.setVisibility(View.INVISIBLE);
        // 显示错误
        loadingPage.setErrorView();
        loadingPage.setLoadingClickListener(new LoadingPage.LoadingClickListener() {
            @Override
            public void clickListener() {
                mWebView.reload();
            }
        });
    }

    /**
     * Swaps in an empty document, clears the history and destroys the WebView, then detaches it
     * from its container and drops the reference before the base class finishes.
     */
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

    /**
     * Replaces the stored intent so that getIntent returns the new extras. When the caller sets
     * isLogin, a login message is posted so the page receives the current user's credentials.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("isLogin", false)) {
                Message msg = new Message();
                msg.what = login;
                mHandler.sendMessage(msg);
            } else {
                LogUtils.i(TAG, "else--:");
            }
        }
    }

    /**
     * Ends the analytics page session that onResume starts; the page name must match the one
     * passed to onPageStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webIsgoBack = false;
        LogUtils.i(TAG, "onPause: ");
        String url = mWebView.getUrl();
        LogUtils.i(TAG, "url:onPause:" + url);
        TCAgent.onPageEnd(this, "广告页面3");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "广告页面3");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "url:onStop:" + mWebView.getUrl());
    }

    /**
     * Carries out bridge requests on the main thread, because WebView and UI calls must happen
     * there. The handler is created during construction, so it uses that thread's looper. Each
     * message gets a fresh JsonObject and JsonArray.
     */
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            switch (msg.what) {
                case loading_Susses:    //  网页加载成功
                    break;
                case loading_Out:    //  网页加载超时
                    showEmptyPage();
                    break;
                // Logout tells the page that the session ended by sending the string "undefined"
                // for every field in a one-element array.
                case logout:
                    jsonObject.addProperty("type", "undefined");
                    jsonObject.addProperty("phoneNum", "undefined");
                    jsonObject.addProperty("atoken", "undefined");
                    jsonArray.add(jsonObject);
                    Log.i(TAG, "handleMessage login " + jsonArray.toString());
                    // The array's JSON is placed inside a single-quoted JavaScript string and
                    // passed to the page's alertMessage. For logout it becomes
                    // alertMessage('[{"type":"undefined","phoneNum":"undefined","atoken":"undefined"}]').
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArray + "')");   //  调用网页方法，参数为jsonArray的toString()
                    break;
                // Requires CustomApplication.userBean to be set. The payload carries the app-wide
                // CustomApplication.type, not this activity's type field, along with the user's
                // phone number and token.
                case login:
                    LogUtils.i(TAG, "type :" + type);
                    jsonObject.addProperty("type", CustomApplication.type);
                    jsonObject.addProperty("phoneNum", CustomApplication.userBean.getPhoneNum());
                    jsonObject.addProperty("atoken", CustomApplication.userBean.getToken());
                    jsonArray.add(jsonObject);
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArray + "')");   //  调用网页方法，参数为jsonArray的toString()
                    break;
                // msg.obj is the map built by JavaScriptinterface.share; the keys title, img, text
                // and url read here must match the ones put there.
                case showshare:
                    String url = mWebView.getUrl();
                    LogUtils.i(TAG, "onekeyshare- url: " + url);
                    Map<String, String> shareInfo = (Map<String, String>) msg.obj;
                    String title = shareInfo.get("title");
                    String img = shareInfo.get("img");
                    String text = shareInfo.get("text");
                    String shareUrl = shareInfo.get("url");
                    LogUtils.i(TAG, "onekeyshare- shareInfo: " + shareInfo.toString());
                    showShare(mContext, title, img, text, shareUrl);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Configures a OnekeyShare panel with the title, text, image URL and link supplied by the
     * page, disables SSO during authorization and shows the panel. Only a completed share gives
     * feedback, as a toast; the error and cancel handlers are empty.
     */
    private void showShare(Context context, String title, String img, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        oks.setText(text);
        //网络图片的url：所有平台
        oks.setImageUrl(img);//网络图片rul
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        //分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.show(WebActivity2.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }


    /**
     * 提供JavaScript接口
     */
    public class JavaScriptinterface {

        /**
         * Context used to remove the saved auto-login entry on logout; url holds the main-page URL
         * passed at construction and appears in the login log.
         */
        private Context context;
        private String url;

        public JavaScriptinterface(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * 跳转到登录
         */
        @JavascriptInterface
        public void toLoginActivity() {
            // Works as a toggle. With no logged-in user it opens LogInActivity flagged with
            // isWebActivity2. Otherwise it clears the user, removes the saved auto-login info and
            // posts a logout message so the page is told on the main thread.
            LogUtils.i(TAG, "toLoginActivity url:" + url);
            if (CustomApplication.userBean == null) {
                LogUtils.i(TAG, "toLoginActivity: 登录");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWebActivity2", true);
                startActivity(LogInActivity.class, bundle);
            } else {
                LogUtils.i(TAG, "toLoginActivity: 注销");
                CustomApplication.userBean = null;
                SPUtils.remove(context, "auto_login_userInfo");
                Message msg = new Message();
                msg.what = logout;
                mHandler.sendMessage(msg);
            }
        }

        /**
         * 分享
         *
         * @param title    标题，微信、QQ和QQ空间等平台使用
         * @param img      网络图片的url：所有平台
         * @param text     描述，微信使用
         * @param shareUrl
         */
        @JavascriptInterface
        public void share(String title, String img, String text, String shareUrl) {
            // Packs the four page arguments into a map and hands it to mHandler, because the share
            // panel must be shown from the main thread; null arguments are stored as null values.
            Map<String, String> shareInfo = new HashMap<>();
            shareInfo.put("title", title);
            shareInfo.put("img", img);
            shareInfo.put("text", text);
            shareInfo.put("url", shareUrl);
            LogUtils.i(TAG, "share: shareInfo" + shareInfo.toString());
            Message msg = new Message();
            msg.what = showshare;
            msg.obj = shareInfo;
            mHandler.sendMessage(msg);
        }

        /**
         * 清除缓存
         */
        @JavascriptInterface
        public void clearAllCache() {
            LogUtils.i(TAG, "clearAllCache");
            // Opens SettingActivity rather than clearing any cache here.
            startActivity(SettingActivity.class);
        }

        /**
         * 检查更新
         *
         * @param versin 新版本号
         * @param url    更新下载url
         */
        @JavascriptInterface
        public void checkUpdate(String versin, String url) {
            LogUtils.i(TAG, "checkUpdate:" + "   versin:" + versin + "  url:" + url);
            // Packs the version and download URL into a map and posts it to mHandler under the
            // checkUpdate code.
            Map<String, String> versionInfo = new HashMap<>();
            versionInfo.put("version", versin);
            versionInfo.put("url", url);
            Message msg = new Message();
            msg.what = checkUpdate;
            msg.obj = versionInfo;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 处理JavaScript的对话框,网站图标,网站title,加载进度等
     */
    class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.d(TAG, "加载进度发生变化: " + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.i(TAG, "title : " + title);
        }

        /**
         * Answers window.open by creating a child WebView that is not attached to any layout,
         * returning it through the WebViewTransport and sending resultMsg, after which WebView
         * loads the popup's URL into it. The child's client routes each navigation: portal-host
         * URLs open in WebActivity3 with this activity's type, and anything else opens in an
         * external viewer.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            mChildView = new WebView(CustomApplication.getContextObject());
            mChildView.setWebChromeClient(this);
            mChildView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.i(TAG, "shouldOverrideUrlLoading onCreateWindow : " + url);
                    //只把门户站点的页面交给 WebActivity3，其他站点的用浏览器打开
                    if (!"www.portal.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("WebUrl", url);
                    bundle.putInt("type", type);
                    Intent intent = new Intent(WebActivity2.this, WebActivity3.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    view.loadUrl(url);
                    return true;
                }
            });
            mChildView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // resultMsg.obj is the transport that WebView supplies; the popup proceeds only after
            // sendToTarget, and returning true reports that a window was created.
            WebView.WebViewTransport trans = (WebView.WebViewTransport) resultMsg.obj;
            trans.setWebView(mChildView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Replaces the default alert with a dialog that cannot be cancelled. result.confirm() on
         * the OK button is what lets the page's script continue, so OK is the only way to dismiss
         * the dialog.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            //检测到页面有alert,就调用android方法监测,弹出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity2.this)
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
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * 处理各种通知,请求等事件
     */
    class BaseWebViewClient extends WebViewClient {

        /**
         * Every navigation, including a retry from the error view, hides the WebView behind the
         * loading overlay until onPageFinished or onReceivedError changes it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.i(TAG, "onPageStarted: " + url);
            showLoadingPage();
        }

        /**
         * Chooses the overlay by connectivity: with a network the failure shows the empty view;
         * without one it shows the error view with its reload retry.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.i(TAG, "onReceivedError: " + view.getUrl());
            /**
             * 请求无法正常结束时，显示错误页面
             */
            if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
                //网络可用加载错误页面
                showEmptyPage();
            } else {
                //网络不可用，加载
                showErroPage();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtils.i(TAG, "onLoadResource: " + url);
        }

        /**
         * Returns true in every case, so WebView never navigates on its own. A home-page URL
         * finishes this activity, but checking continues: that URL is on the main host, so it is
         * still loaded here before the activity goes away. Example: a same-host page that is not
         * the home page passes isMainHost and loads in this WebView; a link to any other host
         * opens an external viewer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading: " + url);
            // 回到主页时关闭当前界面
            if (url.contains("http://www.railapp.example/railtravel/trainTravelAPP/html/home/index.html") || url.contains("www.railapp.example/railtravel/trainTravelAPP/index.html")) {
                finish();
            }
            //其他站点的链接用浏览器打开，不在带 JS 接口的本页加载
            if (!isMainHost(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            webView.loadUrl(url);
            return true;
        }

        /**
         * Lifts the image block that settingWebview set, then shows the page or the error view
         * depending on connectivity.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 更改为false，才会获取图片
            mSettings.setBlockNetworkImage(false);
            isNetWorkShowPage();
            LogUtils.i(TAG, "onPageFinished: " + url);
        }

        /**
         * Clears only after the new entry has been recorded, so the page just loaded becomes the
         * only entry and the next back press falls through to the activity.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

    }

    /**
     * Picks the cache mode once, when the WebView is configured: the default mode when online,
     * cache first when offline; a later change in connectivity does not update it. DOM storage,
     * databases and an app cache rooted in the app's cache directory are enabled only when that
     * directory exists.
     */
    private void saveData(WebSettings webSettings) {
        if (AppsNetworkUtils.isConnected(mContext)) {
            //根据网络重置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //智能加载缓存，既有缓存内容用缓存，没有缓存内容用网络
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //设置APP结构缓存
        File cacheDir = mContext.getCacheDir();
        if (cacheDir != null) {
            Log.i(TAG, "saveData: ");
            String appCacheDir = cacheDir.getAbsolutePath();
            //开启DOM storage API功能
            webSettings.setDomStorageEnabled(true);
            // 默认开启数据库
            webSettings.setDatabaseEnabled(true);
            // 开启APP缓存功能
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(appCacheDir);
        }
    }

}
