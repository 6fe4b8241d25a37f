/*
 * Shows a web page inside a WebView built at runtime in the bound frame, and lets that page's
 * JavaScript call into the app through an object registered as "android". The bridge methods run
 * on a WebView background thread, so toLoginActivity and share only put their data in a Message
 * for mHandler. mHandler then either pushes a login-state string back into the page through
 * alertMessage or opens the share sheet. BaseWebViewClient keeps navigation on one host, hands
 * other links to an external viewer, and finishes the activity when the app's home page is
 * reached. Page progress switches the display between the web frame and the LoadingPage states.
 */
package com.dorrevio.railtravel;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dorrevio.railtravel.utils.AppsNetworkUtils;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.view.CustomWebView;
import com.dorrevio.railtravel.view.LoadingPage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@BindContent(R.layout.web_activity)
public class AdvertActivity extends BaseActivity {

    private static final int loading_Out = 1001;
    /**
     * Message codes that mHandler switches on. share() posts showshare and toLoginActivity() posts
     * logout; the values only need to differ from each other.
     */
    private static final int logout=1002;
    private static final String TAG ="AdvertActivity";
    private static final int showshare =1003;

    @BindView(R.id.web_layout)
    FrameLayout mPage_content;
    @BindView(R.id.loading_page)
    LoadingPage loadingPage;

    /**
     * Created in code rather than in the layout, and set to null in onDestroy so later lifecycle
     * calls skip teardown.
     */
    private WebView mWebView;
    private WebSettings mSettings;
    private Context mContext;

    /**
     * Set from the "advert_url" extra only when the intent also carries isOpenAdPage=true;
     * otherwise it keeps the field default of null.
     */
    private String advert_url;
    private static final int login = 1004;

    /**
     * 数据初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //创建mWebView对象
        initWebView();
        Bundle bundle= getIntent().getExtras();
        // When the flag is absent or false, nothing is read and advert_url is left untouched.
        boolean isOpenAdPage= bundle.getBoolean("isOpenAdPage",false);
        if(isOpenAdPage){
            advert_url= (String) bundle.get("advert_url");
            LogUtils.i(TAG,"startAdvert advert_url:"+advert_url);
        }
    }

    /**
     * Reads the same two extras as initData after the base hook runs, but skips the read entirely
     * when the intent has no extras bundle.
     */
    @Override
    public void startAdvert() {
        super.startAdvert();
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null){
            LogUtils.i(TAG,"startAdvert: != null ");
            boolean isOpenAdPage= bundle.getBoolean("isOpenAdPage",false);
            if(isOpenAdPage){
                advert_url= (String) bundle.get("advert_url");
                LogUtils.i(TAG,"startAdvert advert_url:"+advert_url);
            }
        }
    }

    /**
     * Needs the bound mPage_content, because the new WebView is added to it. This method
     * configures the settings, wires the bridge and both clients, and then starts loading
     * advert_url.
     */
    private void initWebView() {
        mContext = this;
        ViewGroup.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView = new CustomWebView(this);
        mWebView.setLayoutParams(webViewLayoutParams);
        mPage_content.addView(mWebView);

        mSettings = mWebView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setLoadWithOverviewMode(true);//设置WebView的显示模式，使网页适应手机屏幕宽度
        mSettings.setUseWideViewPort(true);
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setLoadsImagesAutomatically(true);
        // newWin below sets this to false, so the value in effect is false.
        mSettings.setSupportMultipleWindows(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page's text and
        // layout load before its images.
        mSettings.setBlockNetworkImage(true);
        mSettings.setJavaScriptEnabled(true); //启用javascript,否则js页面加载不出来

        // Both helpers rely on mContext, which is assigned at the top of this method.
        saveData(mSettings);
        newWin(mSettings);
        // Page scripts reach the bridge as window.android, for example android.share(title, img,
        // text, url).
        mWebView.addJavascriptInterface(new JavaScriptinterface(mContext), "android");
        mWebView.setWebChromeClient(new BaseWebChromeClient()); //设置WebChromeClient类
        mWebView.setWebViewClient(new BaseWebViewClient());//设置WebViewClient类
        mWebView.loadUrl(advert_url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
            // Back first walks the WebView history; only when that history is empty does the
            // activity get the key, which normally closes it.
            if (mWebView.canGoBack()) { //表示在WebView的历史页面的栈内
                mWebView.goBack();  //后退网页
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loads an empty document before clearing history and destroying the view, so nothing
            // from the old page keeps running.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }
        super.onDestroy();
    }


    @SuppressLint("JavascriptInterface")
    public class JavaScriptinterface {
        private Context context;
        public JavaScriptinterface(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void toLoginActivity() {
            // Acts as a toggle. With no user it opens LogInActivity tagged page=openWebview. With
            // a user it logs out by clearing CustomApplication.userBean and the stored
            // auto_login_userInfo, then asks mHandler to tell the page.
            if (CustomApplication.userBean == null) {
                LogUtils.i(TAG,"toLoginActivity: 登录");
                Bundle bundle = new Bundle();
                bundle.putString("page", "openWebview");
                Intent loginIntent = new Intent(context, LogInActivity.class);
                loginIntent.putExtras(bundle);
                context.startActivity(loginIntent);
            } else {
                LogUtils.i(TAG,"toLoginActivity: 注销");
                CustomApplication.userBean = null;
                SPUtils.remove(context, "auto_login_userInfo");
                Message message = new Message();
                message.what = logout;
                mHandler.sendMessage(message);
            }
        }



        @JavascriptInterface
        public void share(String title,String img, String text,String url) {
            // HashMap accepts null values, so a missing JavaScript argument reaches showShare as
            // null.
            Map<String,String> shareInfo=new HashMap<>();
            shareInfo.put("title",title);
            shareInfo.put("img",img);
            shareInfo.put("text",text);
            shareInfo.put("url",url);
            Log.i(TAG,"share: "+"shareInfo"+shareInfo.toString());
            Message message = new Message();
            message.what = showshare;
            message.obj = shareInfo;
            mHandler.sendMessage(message);
        }
    }
    /**
     * The no-argument Handler binds to the thread that creates it. This field initializer runs
     * while the activity is being constructed on the main thread, so every WebView call below runs
     * there.
     */
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            // A fresh array and object are built for each message; only the logout and login cases
            // fill them.
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            switch (msg.what) {

                case logout:
                    jsonObject.addProperty("type", "undefined");
                    jsonObject.addProperty("phoneNum", "undefined");
                    jsonObject.addProperty("atoken", "undefined");
                    jsonArray.add(jsonObject);
                    Log.i(TAG, "handleMessage login " + jsonArray.toString());
                    // The page receives the array as a quoted string, for example
                    // alertMessage('[{"type":"undefined","phoneNum":"undefined","atoken":"undefined"}]').
                    // Its alertMessage therefore has to parse the JSON itself.
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArray + "')");
                    break;
                case showshare:
                    // The current URL is only logged; the share link comes from the page's own url
                    // argument.
                    String url =mWebView.getUrl();
                    LogUtils.i(TAG,"onekeyshare- url: "+url);
                    // The cast holds because share() is the only sender of showshare, and it
                    // always attaches a Map<String,String>.
                    Map<String,String> shareInfo= (Map<String, String>) msg.obj;
                    String title =shareInfo.get("title");
                    String img =shareInfo.get("img");
                    String text =shareInfo.get("text");
                    String shareUrl =shareInfo.get("url");
                    LogUtils.i(TAG,"onekeyshare- shareInfo: "+shareInfo.toString());
                    showShare(mContext,title,img,text,shareUrl);
                    break;
                // Sends type 1 together with the logged-in user's phone number and token, in the
                // same one-element array shape as logout.
                case login:
                    jsonObject.addProperty("type", 1);
                    jsonObject.addProperty("phoneNum", CustomApplication.userBean.getPhoneNum());
                    jsonObject.addProperty("atoken", CustomApplication.userBean.getToken());
                    jsonArray.add(jsonObject);
                    Log.i(TAG, "handleMessage login " + jsonArray.toString());
                    mWebView.loadUrl("javascript:alertMessage('" + jsonArray + "')");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Runs after the settings block in initWebView, so its false replaces the earlier true for
     * multiple windows.
     */
    private void newWin(WebSettings mSettings) {
        //多窗口的问题
        mSettings.setSupportMultipleWindows(false);
        //允许JS自动打开窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.d("进度", "加载进度发生变化:" + newProgress);
        }
    }

    class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //其他站点的链接用浏览器打开，不在带 JS 接口的本页加载
            if (!"www.ad-host.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                // Uri.getHost() is null for links such as tel: or mailto:. equalsIgnoreCase(null)
                // is false, so those links also go to ACTION_VIEW instead of this page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // Loads on-host links in this same view and returns true, so the WebView does not load
            // the URL a second time itself.
            view.loadUrl(url);
            LogUtils.i(TAG,"shouldOverrideUrlLoadingvvv: "+url);
            // Reaching either form of the app's home page closes this activity and returns to the
            // previous screen instead of showing that page here.
            if(url.contains("http://www.ad-host.example/railtravel/trainTravelAPP/html/home/index.html")||url.contains("www.ad-host.example/railtravel/trainTravelAPP/index.html")){
                AdvertActivity.this.finish();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the image block that initWebView set, once the page has finished loading.
            view.getSettings().setBlockNetworkImage(false);
            showIndexPage();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation hides the web frame behind the loading view until onPageFinished or
            // onReceivedError switches it.
            showLoadingPage();
            LogUtils.i(TAG,"onPageFinished: "+url);
            url.equals(advert_url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // With the network up, a failed load shows the empty view. With no network it shows
            // the error view, which offers a retry.
            if (AppsNetworkUtils.isNetworkConnected(CustomApplication.getContextObject())) {
                showEmptyPage();
            } else {
                showErroPage();
            }
        }
    }

    /**
     * The cache mode is chosen once at setup: LOAD_DEFAULT when online, and
     * LOAD_CACHE_ELSE_NETWORK when offline so cached pages can still show.
     */
    private void saveData(WebSettings mSettings) {
        if (AppsNetworkUtils.isConnected(mContext)) {
            mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        File file = mContext.getCacheDir();
        if (file != null) {
            String appCachePath = file.getAbsolutePath();
            mSettings.setDomStorageEnabled(true);
            mSettings.setDatabaseEnabled(true);
            mSettings.setAppCacheEnabled(true);
            mSettings.setAppCachePath(appCachePath);
        }
    }

    /**
     * 返回数据成功
     */
    private void showIndexPage() {
        // Only the success state makes the web frame visible; every other state hides it behind
        // loadingPage.
        mPage_content.setVisibility(View.VISIBLE);
        loadingPage.setSuccessView();
    }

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
        // A new retry listener is installed on each error, and it reloads whatever page the
        // WebView currently holds.
        loadingPage.setLoadingClickListener(new LoadingPage.LoadingClickListener() {
            @Override
            public void clickListener() {
                mWebView.reload();
            }
        });
    }

    /**
     * Takes the four strings passed by the page and uses url as both the title link and the share
     * link. A toast appears only on completion; errors and cancellation are silent.
     */
    private void showShare(Context context, String title, String imgUrl, String text, String url) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(text);
        // imageurl是图片的url
        oks.setImageUrl(imgUrl);
        // titleurl是标题的网络链接
        oks.setTitleUrl(url);
        // 分享链接
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.show(AdvertActivity.this,"分享成功");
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
}
