/*
 * Hosts one WebView that shows the portal's pages and links them to native login, logout and
 * sharing. initData builds the WebView, puts it in mPage_content, and then either restores saved
 * state or loads the WebUrl extra. BaseWebViewClient switches loadingPage between the loading,
 * success, empty and error views as pages start, finish or fail. Page script calls the
 * JavaScriptinterface registered as "android" on a WebView background thread, so those methods
 * post Messages to mHandler. mHandler runs on the main thread and either calls back into the page
 * through alertMessage or opens the share UI. onNewIntent with isLogin true sends the logged-in
 * user's phone number and token to the page, but only while a portal-host page is showing.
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

/**
 * The layout named by BindContent supplies the three BindView fields, which
 * WebActivity3_ViewBinding fills and clears.
 */
@BindContent(R.layout.activity_web)
public class WebActivity3 extends BaseActivity {
    public final static String TAG = "WebActivity3";
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;
    private long firstTime = 0;
    private boolean needClearHistory = false;
    private CommonProgressDialog pBar;
    @BindView(R.id.web_layout)
    FrameLayout mPage_content;
    @BindView(R.id.web_layout2)
    FrameLayout mPage_content2;
    private WebSettings mSettings;
    /**
     * Built in code rather than bound from the layout: settingWebview adds it to mPage_content and
     * onDestroy tears it down.
     */
    WebView mWebView;
    /**
     * Holds the WebView most recently handed to a window opened by page script; each
     * onCreateWindow call replaces it.
     */
    WebView mChildView;
    private String WebUrl;
    /**
     * Portal home page. isPortalPage compares every url's host against this url's host.
     */
    private String mMainUrl;
    private Context mContext;
    /**
     * Read from the "type" extra, defaulting to 1, and passed on to WebActivity when a
     * child-window link is opened.
     */
    private int type = 1;
    private boolean webIsgoBack = true;
    /**
     * Message what-codes for mHandler. The JS interface and onNewIntent post logout, showshare,
     * checkUpdate and login.
     */
    private static final int loading_Susses = 1000;
    private static final int loading_Out = 1001;
    private static final int logout = 1002;
    private static final int showshare = 1003;
    private static final int login = 1004;
    private static final int checkUpdate = 1005;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is nothing to go back to
        // does the activity's default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * mContext must be set before initWebview, because settingWebview passes it to the JS
     * interface and saveData reads its cache directory. If extras exist but lack WebUrl, WebUrl
     * becomes an empty string.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        mMainUrl = "http://www.portal.example/railtravel/trainTravelAPP/html/home/index.html";
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            WebUrl = bundle.getString("WebUrl", "");
            type = bundle.getInt("type", 1);
            LogUtils.i(TAG, "onNewIntent: WebUrl --- " + WebUrl);
        }
        initWebview();

        if (savedInstanceState != null) {
            // 从 savedInstanceState 中恢复
            LogUtils.i(TAG, "ssavedInstanceState1:" + mWebView.getUrl());
            // restoreState brings back the saved back/forward list, so the page shown before
            // recreation returns instead of WebUrl being loaded again.
            mWebView.restoreState(savedInstanceState);
        } else { // activity初次运行的代码

            LogUtils.i(TAG, "url:onCreate():" + mWebView.getUrl());
            // 若Activity第一次运行, 则加载webview
            startToWebView(WebUrl);
        }
    }
    // activity的状态被销毁之前, 保存activity的信息到 savedInstanceState 中
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        LogUtils.i(TAG, "savedInstanceState2:" + mWebView.getUrl());
        if (mWebView != null) {

            // Pairs with restoreState in initData: the WebView's history goes into the same bundle
            // the activity saves.
            mWebView.saveState(savedInstanceState);

        }
    }
    //用于主页的WebView的控件
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebview() {
        // Uses the activity as context, unlike child windows, which are built with the application
        // context.
        mWebView = new WebView(this);
        settingWebview(mWebView);
    }
    /**
     * Adds the view to mPage_content and configures it. Network images are blocked here and
     * unblocked in onPageFinished, so text appears before images download.
     */
    private void settingWebview(WebView webView) {
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPage_content.addView(webView);

        //对WebView的设置
        mSettings = webView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setJavaScriptEnabled(true);

        //加载无图模式
        mSettings.setBlockNetworkImage(true);

        //设置支持JS
        mSettings.setJavaScriptEnabled(true);
        // Multiple-window support is what routes window.open calls from page script to
        // BaseWebChromeClient.onCreateWindow.
        mSettings.setSupportMultipleWindows(true);
        //支持WebView的js打开window
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存
        saveData(mSettings);
        // Exposes JavaScriptinterface to page script as window.android, so a page calls, for
        // example, android.share(title, img, text, url).
        webView.addJavascriptInterface(new JavaScriptinterface(mContext, mMainUrl), "android");
        //设置WebViewClient
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseWebChromeClient());
    }
    /**
     * Both branches load the same url; the logged-in branch only adds a log line showing the url
     * with the user's phone number appended.
     */
    private void startToWebView(String url){
        if (CustomApplication.userBean == null) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url );
            LogUtils.i(TAG, "startToWebView: "  + url + "?usrIds=" + CustomApplication.userBean.getPhoneNum() );
        }
    }
    /**
     * Returns true when url's host equals mMainUrl's host, ignoring case. A null url, or one with
     * no host such as about:blank, gives false; two urls on the portal host with different paths
     * both give true.
     */
    private boolean isPortalPage(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String portalHost = Uri.parse(mMainUrl).getHost();
        return host != null && host.equalsIgnoreCase(portalHost);
    }
    /**
     * Called from onPageFinished: with a network connection the content is shown, otherwise the
     * error view with its retry action.
     */
    private void isNetWorkShowPage() {
        if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
            showIndexPage();
        } else {
            showErroPage();
        }
    }
    private void showIndexPage() {
        mPage_content.setVisibility(View.VISIBLE);
        loadingPage.setSuccessView();
    }
    /**
     * The content container is made INVISIBLE rather than GONE, so it keeps its size while
     * loadingPage covers it.
     */
    private void showLoadingPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setLoadingView();
    }
    private void showEmptyPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setEmptyView();
    }
    private void showErroPage() {
        mPage_content.setVisibility(View.INVISIBLE);
        loadingPage.setErrorView();
        // Retry reloads the current page, which fires onPageStarted and shows the loading view
        // again.
        loadingPage.setLoadingClickListener(() -> mWebView.reload());
    }
    public class JavaScriptinterface {
        private Context context;
        private String url;
        public JavaScriptinterface(Context context, String url) {
            this.context = context;
            this.url = url;
        }
        @JavascriptInterface
        public void toLoginActivity() {
            //被Js注入的方法
            LogUtils.i(TAG, "toLoginActivity url:" + url);
            // Acts as a toggle. With no logged-in user it opens LogInActivity with the
            // isWebActivity3 flag. Otherwise it logs out by clearing the user and the stored
            // auto-login entry, then tells the page.
            if (CustomApplication.userBean == null) {
                LogUtils.i(TAG, "toLoginActivity: 登录");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWebActivity3",true);
                startActivity(LogInActivity.class,bundle);
            } else {
                //注销
                LogUtils.i(TAG, "toLoginActivity: 注销");
                CustomApplication.userBean = null;
                SPUtils.remove(context, "auto_login_userInfo");
                // The page is told through mHandler because loadUrl must be called on the main
                // thread.
                Message message = new Message();
                message.what = logout;
                mHandler.sendMessage(message);
            }

        }
        @JavascriptInterface
        public void share(String title, String img, String text, String url) {
            //被Js注入的方法
            Map<String, String> shareInfo = new HashMap<>();
            // The keys title, img, text and url must match those the showshare case reads back.
            shareInfo.put("title", title);
            shareInfo.put("img", img);
            shareInfo.put("text", text);
            shareInfo.put("url", url);
            LogUtils.i(TAG, "share: shareInfo" + shareInfo.toString());
            Message msg = new Message();
            msg.what = showshare;
            msg.obj = shareInfo;
            mHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void clearAllCache() {
            //被Js注入的方法
            LogUtils.i(TAG, "clearAllCache");
            startActivity(SettingActivity.class);

        }
        @JavascriptInterface
        public void checkUpdate(String version,String url) {
            //被Js注入的方法
            LogUtils.i(TAG, "checkUpdate: " + "  versin:"+version  + "  url:"+url);
            // The version and url are posted under checkUpdate as a two-entry map.
            Map<String, String> map = new HashMap<>();
            map.put("version", version);
            map.put("url", url);
            Message message = new Message();
            message.what = checkUpdate;
            message.obj = map;
            mHandler.sendMessage(message);
        }
    }
    /**
     * Built during activity construction on the main thread with no Looper argument, so it binds
     * to the main looper and runs handleMessage there.
     */
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            // A new array and object are made for each message; the page receives a one-element
            // JSON array.
            JsonArray array = new JsonArray();
            JsonObject json = new JsonObject();
            switch (msg.what) {
                case loading_Out:
                    showEmptyPage();
                    break;
                case logout:
                    // On logout all three keys carry the string "undefined", giving
                    // [{"type":"undefined","phoneNum":"undefined","atoken":"undefined"}].
                    json.addProperty("type", "undefined");
                    json.addProperty("phoneNum", "undefined");
                    json.addProperty("atoken", "undefined");
                    array.add(json);
                    Log.i(TAG, "handleMessage login " + array.toString());
                    // The array text sits inside single quotes, so alertMessage receives a JSON
                    // string rather than an object.
                    mWebView.loadUrl("javascript:alertMessage('" + array + "')");
                    break;
                case login:
                    LogUtils.i(TAG, "type :" + type);
                    // Credentials are pushed only when the current page is on the portal host; on
                    // any other page the message is dropped.
                    if (!isPortalPage(mWebView.getUrl())) {
                        break;
                    }
                    // type comes from CustomApplication.type, not from this activity's type field.
                    json.addProperty("type", CustomApplication.type);
                    json.addProperty("phoneNum", CustomApplication.userBean.getPhoneNum());
                    json.addProperty("atoken", CustomApplication.userBean.getToken());
                    array.add(json);
                    mWebView.loadUrl("javascript:alertMessage('" + array + "')");
                    break;
                case showshare:
                    // The current page url is fetched only for the log line; the shared link is
                    // the url supplied by the page.
                    String url = mWebView.getUrl();
                    LogUtils.i(TAG, "onekeyshare- url: " + url);
                    // In this class only share posts showshare, so obj is always the map built
                    // there.
                    Map<String, String> shareInfo = (Map<String, String>)msg.obj;
                    String title = shareInfo.get("title");
                    String img = shareInfo.get("img");
                    String text  = shareInfo.get("text");
                    String shareUrl  = shareInfo.get("url");
                    LogUtils.i(TAG, "onekeyshare- shareInfo: " + shareInfo.toString());
                    showShare(mContext, title, img, text, shareUrl);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //如果页面中链接，如果希望点击链接继续在当前browser中响应，
    //而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象
    class BaseWebViewClient extends WebViewClient {
        /**
         * Every navigation start shows the loading view and hides the content until onPageFinished
         * decides what to show.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.i(TAG, "onPageStarted: " + url);
            showLoadingPage();
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // A failure while online shows the empty view; a failure while offline shows the error
            // view with its retry action.
            super.onReceivedError(view, request, error);
            LogUtils.i(TAG, "onReceivedError: " + request.getUrl());
            if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
                showEmptyPage();
            } else {
                showErroPage();
            }
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtils.i(TAG, "onLoadResource: " + url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading: " + url);
            //这里通过url分析，决定是否需要关闭当前Activity
            if (url.contains("http://www.portal.example/railtravel/trainTravelAPP/html/home/index.html") || url.contains("www.portal.example/railtravel/trainTravelAPP/index.html")) {
                finish();
            }
            //其他站点的链接用浏览器打开，不在带 JS 接口的本页加载
            if (!isPortalPage(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // Loading the url here keeps the navigation inside this WebView.
            view.loadUrl(url);
            return true;  //表明此事件在此被处理，不需要再广播
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 页面加载完成后再加载图片
            mSettings.setBlockNetworkImage(false);
            isNetWorkShowPage();
            LogUtils.i(TAG, "onPageFinished: " + url);
        }
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // needClearHistory is a one-shot flag: the next history update after it is set clears
            // the history and resets the flag.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();// 清除浏览历史
            }
        }

    }


    //因为WebViewClient的主要是帮助WebView处理各种通知和请求事件的
    //而WebChromeClient的主要是辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等比如
    //如果要在WebView中出现不一样的颜色、各种图标就要设定这个。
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
         * Handles window.open from page script by handing a new WebView back through the
         * WebViewTransport in resultMsg; sending resultMsg completes the handoff. The child is
         * never added to a layout and serves only to catch the new window's navigations.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            mChildView = new WebView(CustomApplication.getContextObject());
            // The child shares this chrome client, so a window.open from the child also comes
            // through onCreateWindow.
            mChildView.setWebChromeClient(this);

            mChildView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.i(TAG, "shouldOverrideUrlLoading onCreateWindow : " + url);
                    //只把 WebActivity 站点的页面交给它，其他站点的用浏览器打开
                    if (!"www.adhost.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("WebUrl", url);
                    bundle.putInt("type", type);
                    // The extras use the same WebUrl and type keys that initData reads.
                    // FLAG_ACTIVITY_NEW_TASK is added to the launch.
                    Intent intent = new Intent(WebActivity3.this, WebActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    view.loadUrl(url);
                    return true;
                }
            });
            mChildView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // resultMsg.obj carries the WebViewTransport that WebView supplies for the new window.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            //把mChildView设置进去，到时新创建的window就可以通过新加载一个webview显示他网页的内容
            transport.setWebView(mChildView);
            resultMsg.sendToTarget(); // WebView Transport

            return true;

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Replaces the default alert with a dialog that cannot be cancelled, so the only way
            // out is the button. The button's result.confirm() releases the page's blocked alert()
            // call. Returning true tells WebView the alert has been handled.
            new AlertDialog.Builder(WebActivity3.this).setTitle("提示").setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //这里可以获取权限
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }
    }

    @Override
    public void onDestroy() {
        // The page is blanked and the history cleared before destroy(), and the view is then
        // removed from mPage_content, the parent settingWebview gave it.
        if (null != mWebView) {
            LogUtils.i(TAG, "url:onDestroy:" + mWebView.getUrl());
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an isLogin true extra has any effect: it posts login so the handler pushes the new
        // credentials into the current portal page. Other extras, including a new WebUrl, are
        // ignored.
        super.onNewIntent(intent);
        setIntent(intent); //must store the new intent unless getIntent() will return the old one
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            boolean isLogin = bundle.getBoolean("isLogin", false);
            if (isLogin) {
                Message msg = new Message();
                msg.what = login;
                mHandler.sendMessage(msg);
            } else {
                LogUtils.i(TAG, "else--:");
            }
        }
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: TCAgent page timing starts and ends under the same label, so the
        // two strings must match.
        super.onPause();
        webIsgoBack = false;
        LogUtils.i(TAG, "onPause: ");
        String url = mWebView.getUrl();
        LogUtils.i(TAG, "url:onPause:" + url);
        //页面统计
        TCAgent.onPageEnd(this, "广告页面4");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        TCAgent.onPageStart(this, "广告页面4");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "url:onStop:" + mWebView.getUrl());
    }


    /**
     * 分享推送
     *
     * @param context
     * @param title   标题
     * @param img     分享的图片地址
     * @param text    分享的的文本内容
     * @param _url    分享的url
     */
    private void showShare(Context context, String title, String img, String text, String _url) {
        // Builds the one-key share UI. _url serves both as the title link and as the shared url.
        // Only a completed share gives feedback, a toast; errors and cancels produce none.
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setImageUrl(img);
        oks.setTitleUrl(_url);
        oks.setUrl(_url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.show(WebActivity3.this, "分享成功");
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
     * 为WebView设置缓存保存数据
     */
    private void saveData(WebSettings webSetting) {
        // 设置缓存
        if (AppsNetworkUtils.isConnected(mContext)) {
            // 根据cache-control获取数据
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 未联网，优先从本地缓存获取
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 设置缓存路径
        File file = mContext.getCacheDir();
        // The cache mode above is chosen once, at WebView setup: LOAD_DEFAULT follows
        // cache-control when connected, and LOAD_CACHE_ELSE_NETWORK uses cached copies even if
        // stale when offline. DOM storage, database and app cache are enabled only when
        // getCacheDir returns a directory, and the app cache is kept under it.
        if (file != null) {
            Log.i(TAG, "saveData: ");
            String appCachePath = file.getAbsolutePath();
            webSetting.setDomStorageEnabled(true);
            // 开启数据库缓存
            webSetting.setDatabaseEnabled(true);
            // 开启应用缓存
            webSetting.setAppCacheEnabled(true);
            webSetting.setAppCachePath(appCachePath);
        }
    }
}
