/*
 * Shows a content detail page in an AgentWeb-hosted WebView, choosing the page from the integer
 * "type" extra of the launching Intent. setContentView copies the extras into fields and findIDs
 * binds the views; initData needs both, because it reads those fields and views. initData then
 * sets the toolbar per type, starts a background fetch of share title, text and image for types 1,
 * 3 and 4, builds url, loads it and posts a history record. The url and share fields are shared
 * state: share() reads whatever the fetch callbacks have written when the button is pressed, and a
 * SETTING_TO_COLLECTION event rebuilds and reloads url.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationJourneyModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.model.bean.HomeNoteModel;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.widget.FreeView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Response;

public class DetailsWebViewActivity extends BaseActivity {
    private Toolbar mToolBar;
    private LinearLayout ll_find;
    private AgentWeb mAgentWeb;
    private CheckBox cb_collection;
    private ImageView iv_share;
    private TextView tv_title;
    private FreeView iv_train_tickets;
    /**
     * Sent as the id in the built URLs, the collection call, the three share-info requests and the
     * history record; it is 0 when the extra is absent.
     */
    private int discoveryId;    //文章ID
    /**
     * Read with a default of 0. Only 1, 3, 4, 6 and 7 build a URL in fromatUrl, and only 1 to 4
     * post history.
     */
    private int type;  //  1 景点详情    2 明星同款    3 旅程详情   4游记   5车票预订     6车站详情  7发现
    private String discoveryName;   //标题
    private String cityName;    //车站城市名称
    private String stationNames; // 车站名
    /**
     * shareTitle, shareText and shareImg start null and may be filled by a share-info callback;
     * share() fills any still empty with fallbacks and writes them back, so the fallbacks stay for
     * later shares.
     */
    private String shareTitle;
    private String shareText;
    private String shareImg;
    /**
     * Built by fromatUrl. The WebView loads it, and it is also the link handed to every share
     * platform.
     */
    private String url;
    /**
     * Keeps its empty initial value unless a user with a non-empty phone number exists when
     * fromatUrl runs; fromatUrl never clears it again.
     */
    private String userId = "";
    /**
     * When non-empty, it replaces the built URL for types 3 and 4 only.
     */
    private String childUrl;
    /**
     * Raw HTML that is rendered only for type 7, after its img tags are rewritten by
     * getNewContent.
     */
    private String scenicRaiders;

    @Override
    protected void setContentView() {
        type = getIntent().getIntExtra("type", 0);
        discoveryId = getIntent().getIntExtra("discoveryId", 0);
        discoveryName = getIntent().getStringExtra("discoveryName");
        cityName = getIntent().getStringExtra("cityName");
        stationNames = getIntent().getStringExtra("stationNames");
        childUrl = getIntent().getStringExtra("childUrl");
        // For every other type scenicRaiders stays null, and only type 7 ever renders it.
        if (type == 7) {
            scenicRaiders = getIntent().getStringExtra("scenicRaiders");
        }
        setContentView(R.layout.activity_wb_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        ll_find = findViewById(R.id.ll_find);
        iv_train_tickets = findViewById(R.id.iv_train_tickets);
        tv_title = findViewById(R.id.tv_title);
        cb_collection = findViewById(R.id.cb_collection);
        iv_share = findViewById(R.id.iv_share);

    }

    @Override
    protected void initData() {
        // Each case sets the heading and which of the share and collection buttons show. Types 2
        // and 5 leave the heading from the layout. Types 1, 3 and 4 also start the asynchronous
        // request that fills the share fields.
        switch (type) {
            case 1:    //景点详情
                tv_title.setText("景点详情");
                iv_share.setVisibility(View.VISIBLE);
                scenicScan();
                break;
            case 2:    //明星同款
                iv_share.setVisibility(View.GONE);
                break;
            case 3:    //旅程详情
                tv_title.setText("行程详情");
                iv_share.setVisibility(View.VISIBLE);
                journeyInfo();
                break;
            case 4:    //游记详情
                tv_title.setText("游记详情");
                iv_share.setVisibility(View.VISIBLE);
                //如果是游记详情，调后台接口拿到分享需要的数据
                travelInfo();
                break;
            case 5:    //车票
                iv_share.setVisibility(View.GONE);
                break;
            case 6:    //车站
                tv_title.setText("车站详情");
                cb_collection.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                break;
            case 7:    //发现详情
                // An empty or missing discoveryName falls back to a fixed heading, so the toolbar
                // never shows a blank title.
                if (TextUtils.isEmpty(discoveryName)) {
                    tv_title.setText("景点特色");
                } else {
                    tv_title.setText(discoveryName);
                }
                cb_collection.setVisibility(View.GONE);
                iv_share.setVisibility(View.VISIBLE);
                break;
        }
        // fromatUrl must come before initWebView, because go(url) loads whatever url holds at that
        // moment.
        fromatUrl();
        initWebView();
        addHistory();
        initToolBar();
    }

    private void initToolBar() {
        // The toolbar's own title is blanked because tv_title shows the heading. requireNonNull
        // throws if no action bar exists after setSupportActionBar.
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * 拼接url
     */
    private void fromatUrl() {
        // Both null checks let a guest view the page: userId then stays as it was and is inserted
        // into the query as is.
        if (CustomApplication.userBean != null) {
            if (!TextUtils.isEmpty(CustomApplication.userBean.getPhoneNum())) {
                userId = CustomApplication.userBean.getPhoneNum();
            }
        }
        // Example: type 4 with discoveryId 12, no childUrl and no phone number gives
        // noteDetail/index.html?noteIds=12&usrIds= with an empty value. Types 1 and 7 share one
        // template; any other type leaves url unchanged.
        switch (type) {
            case 1:
                url = String.format("http://www.travelhost.example/railtravel/trainTravelAPP/html/dstDetail/index.html?dstIds=%s&usrIds=%s", discoveryId, userId);
                break;
            case 3:
                if (!TextUtils.isEmpty(childUrl)) {
                    url = childUrl;
                } else {
                    url = String.format("http://www.travelhost.example/railtravel/trainTravelAPP/html/dstDetail/travels.html?usrIds=%s&dstIds=%s", userId, discoveryId);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(childUrl)) {
                    url = childUrl;
                } else {
                    url = String.format("http://www.travelhost.example/railtravel/trainTravelAPP/html/noteDetail/index.html?noteIds=%s&usrIds=%s", discoveryId, userId);
                }
                break;
            case 6:   //车站详情
                // The extras are inserted without URL encoding, and String.format writes a null
                // extra as the text "null".
                url = String.format("http://www.travelhost.example/railtravel/trainTravelAPP/html/stationInfo/index.html?cityNames=%s&stationNames=%s", cityName, stationNames);
                break;
            case 7:
                url = String.format("http://www.travelhost.example/railtravel/trainTravelAPP/html/dstDetail/index.html?dstIds=%s&usrIds=%s", discoveryId, userId);
                break;
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Rebuilding first lets a userId set since the page opened reach the query. The page then
        // reloads in the existing WebView, and another history record is posted.
        if (event.getCode() == EventCode.SETTING_TO_COLLECTION) {
            fromatUrl();
            mAgentWeb.getUrlLoader().loadUrl(url);
            addHistory();
        }
    }

    @Override
    protected void setListener() {
        // The one click listener tells the ticket button and the share button apart by view id.
        cb_collection.setOnCheckedChangeListener(onCheckedChangeListener);
        iv_share.setOnClickListener(onClickListener);
        iv_train_tickets.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_train_tickets:
                // A tap that ends a drag of the floating ticket button is ignored, as reported by
                // isDrag(). The ticket page opens only when UtilsIsLogin.isLogin returns true.
                if (!iv_train_tickets.isDrag()) {
                    if (UtilsIsLogin.isLogin(this, 7)) {
                        startActivity(new Intent(this, TicketWebViewActivity.class));
                    }
                }
                break;
            case R.id.iv_share:
                share();
                break;
        }
    };

    /**
     * 收藏监听
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new checked state is never sent; the server reports the result in its reply.
            // When the login check fails, the box is set back to its previous state.
            if (UtilsIsLogin.isLogin(DetailsWebViewActivity.this, 7)) {
                collection();
            } else {
                buttonView.setChecked(!isChecked);
            }
        }
    };

    /**
     * 初始化webview
     */
    private void initWebView() {
        // The web view fills ll_find and uses the settings from getSettings and mWebViewClient;
        // go(url) starts loading url at once.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll_find, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator(-1, 3) //设置 进度条的颜色与高度 ，-1 为默认颜色
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // For type 7, url is loaded first by go and then replaced by the rewritten scenicRaiders
        // HTML, loaded with a null base URL.
        if (type == 7) {
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, getNewContent(scenicRaiders), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity and resumed after super, keeping its timers
        // and JavaScript in step with the screen.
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
        // Forwarding onDestroy lets AgentWeb release the WebView before the activity goes away.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Built afresh for each call; bindAgentWebSupport is left empty, so only the WebSettings
     * changes below apply.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public WebSettings getWebSettings() {
                WebSettings webSetting = super.getWebSettings();
                // Overview mode with a wide viewport lays the page out at its declared viewport
                // width and zooms out to fit the screen.
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setUseWideViewPort(true);
                webSetting.setJavaScriptEnabled(true);
                // Text autosizing is applied only to the raw HTML of type 7; pages loaded from a
                // URL keep the normal layout.
                if (type == 7) {//非网页地址
                    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }
                return webSetting;
            }
        };

    }

    /**
     * 网页监听
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // Returning false lets the WebView load the request, and true cancels it. Every non-empty
        // URL that is not a numeric scenic link therefore returns true and is not followed.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (TextUtils.isEmpty(url)) {
                view.stopLoading();
                return false;
            } else {
                Log.e("---------", "---------detailsWebView :" + url);
                // Example: ...dstDetail/index.html?dstIds=42&usrIds=5 yields the text between the
                // first "=" and the first "&", here 42, and ScenicDetailActivity starts with id
                // 42. Without "&" the text runs to the end of the URL.
                if (url.contains("scenicSpot") || url.contains("dstDetail")) {
                    if (url.contains("=")) {

                        // 从url中获取景点id
                        view.stopLoading();
                        String scenicId = url.substring(url.indexOf("=") + 1,
                                url.contains("&") ? url.indexOf("&") : url.length());
                        Intent intent = new Intent();
                        intent.setClass(DetailsWebViewActivity.this, ScenicDetailActivity.class);
                        // A non-numeric value throws NumberFormatException, which is caught, so no
                        // activity starts, but the method still returns false.
                        try {
                            int id = Integer.valueOf(scenicId);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } catch (NumberFormatException e) {//不是景点id
                            e.printStackTrace();
                        }
                        return false;
                    }
                }
                return true;
            }
        }
    };

    /**
     * 收藏
     */
    private void collection() {
        // Reached only after the login check, so userBean is expected to be set. The server
        // toggles the saved state for this id and type and answers with an "islike" field.
        RetrofitManager.getInstance().create(RequestInterface.class)
                .myCollection(discoveryId, type, CustomApplication.userBean.getPhoneNum())
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null)
                            return;
                        // An islike of 1 means the item is now saved; any other value is reported
                        // as removed. Failures and empty bodies show nothing.
                        if (response.body().get("islike").getAsInt() == 1) {
                            ToastUtil.show(DetailsWebViewActivity.this, "收藏成功");
                        } else {
                            ToastUtil.show(DetailsWebViewActivity.this, "取消收藏");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /**
     * 添加游历
     */
    private void addHistory() {
        // Only types 1 to 4 are recorded, and only when a user object exists. Example: type 3 with
        // id 8 posts a JSON object with historySign 8, the user's phone number as userId and type
        // 3. The reply is ignored.
        if (type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4) {
            if (CustomApplication.userBean != null) {
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("historySign", discoveryId);
                postMap.put("userId", CustomApplication.userBean.getPhoneNum());
                postMap.put("type", type);
                Gson gson = new Gson();
                String json = gson.toJson(postMap);
                // Gson serialises the map, and the body is sent with a JSON media type that names
                // UTF-8.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                RetrofitManager.getInstance().create(RequestInterface.class)
                        .addHistory(requestBody)
                        .enqueue(new retrofit2.Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {

                            }
                        });
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Any share field still empty at click time, for example because its fetch failed or has
        // not returned yet, falls back to discoveryName, or to a fixed image address for the
        // picture.
        OnekeyShare oks = new OnekeyShare();
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = discoveryName;
        }

        if (TextUtils.isEmpty(shareText)) {
            shareText = discoveryName;
        }
        if (TextUtils.isEmpty(shareImg)) {
            shareImg = "https://images.liqucn.com/mini/120x120/img/h22/h31/img_localize_904f8d1c812a1b34370624b7a61bd082_512x512_120x120.png";
        }

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The callback runs once the user picks a platform. Two platform names get a web-page
        // share with setUrl; the other two get the link through setTitleUrl. Any other platform
        // keeps the default parameters.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setUrl(url);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl(shareImg);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }

                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setUrl(url);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl(shareImg);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }

                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl(shareImg);
                }

                if ("QZone".equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl(shareImg);
                }
            }
        });

        //设置分享事件回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String,
                    Object> hashMap) {
                //分享成功的回调
                ToastUtil.show(DetailsWebViewActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                //分享失败的回调
            }

            @Override
            public void onCancel(Platform platform, int action) {
                //分享取消的回调
            }
        });

        // show opens the platform picker; the content callback above runs after the user picks a
        // platform.
        oks.show(this);
    }

    /**
     * 景点信息(分享用)
     */
    private void scenicScan() {
        // Called only for type 1. A later reply overwrites only the share fields for which it has
        // a non-empty value, so any other field keeps its fallback.
        RetrofitManager.getInstance().create(RequestInterface.class)
                .scenicScan(userId, discoveryId)
                .enqueue(new retrofit2.Callback<DestinationScenicModel>() {
                    @Override
                    public void onResponse(Call<DestinationScenicModel> call, Response<DestinationScenicModel> response) {
                        if (response.body() == null)
                            return;
                        if (!TextUtils.isEmpty(response.body().getScenicName())) {
                            shareTitle = response.body().getScenicName();
                        }
                        if (!TextUtils.isEmpty(response.body().getScenicSynopsis())) {
                            // The synopsis is passed through UtilsString.delTagsForContent before
                            // being used as the share text.
                            shareText = UtilsString.delTagsForContent(response.body().getScenicSynopsis());
                        }
                        if (!TextUtils.isEmpty(response.body().getScenicPic())) {
                            // Any value containing "http" anywhere is used as is. Otherwise the
                            // site's host prefix is added, so a path such as /upload/a.jpg becomes
                            // a full address on that host.
                            if (response.body().getScenicPic().contains("http")) {
                                shareImg = response.body().getScenicPic();
                            } else {
                                shareImg = "http://www.travelhost.example" + response.body().getScenicPic();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DestinationScenicModel> call, Throwable t) {
                    }
                });
    }

    /**
     * 游记信息(分享用)
     */
    private void travelInfo() {
        // Called only for type 4, and fills the share fields the same way from the travel note's
        // title, content and picture.
        RetrofitManager.getInstance().create(RequestInterface.class)
                .travelInfo(userId, discoveryId)
                .enqueue(new retrofit2.Callback<HomeNoteModel>() {
                    @Override
                    public void onResponse(Call<HomeNoteModel> call, Response<HomeNoteModel> response) {
                        if (response.body() == null)
                            return;
                        if (!TextUtils.isEmpty(response.body().getTravelsTitle())) {
                            shareTitle = response.body().getTravelsTitle();
                        }
                        if (!TextUtils.isEmpty(response.body().getTravelsContent())) {
                            shareText = UtilsString.delTagsForContent(response.body().getTravelsContent());
                        }
                        if (!TextUtils.isEmpty(response.body().getTravelsPic())) {
                            if (response.body().getTravelsPic().contains("http")) {
                                shareImg = response.body().getTravelsPic();
                            } else {
                                shareImg = "http://www.travelhost.example" + response.body().getTravelsPic();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeNoteModel> call, Throwable t) {
                    }
                });
    }

    /**
     * 行程信息(分享用)
     */
    private void journeyInfo() {
        // Called only for type 3, and fills the share fields from the trip's title, content and
        // picture, using the same host-prefix rule for relative pictures.
        RetrofitManager.getInstance().create(RequestInterface.class)
                .journeyInfo(userId, discoveryId)
                .enqueue(new retrofit2.Callback<DestinationJourneyModel>() {
                    @Override
                    public void onResponse(Call<DestinationJourneyModel> call, Response<DestinationJourneyModel> response) {
                        if (response.body() == null)
                            return;
                        if (!TextUtils.isEmpty(response.body().getTripTitle())) {
                            shareTitle = response.body().getTripTitle();
                        }
                        if (!TextUtils.isEmpty(response.body().getTripContent())) {
                            shareText = UtilsString.delTagsForContent(response.body().getTripContent());
                        }
                        if (!TextUtils.isEmpty(response.body().getTripPic())) {
                            if (response.body().getTripPic().contains("http")) {
                                shareImg = response.body().getTripPic();
                            } else {
                                shareImg = "http://www.travelhost.example" + response.body().getTripPic();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DestinationJourneyModel> call, Throwable t) {
                    }
                });
    }

    /**
     * html代码图片设置，图片宽度铺满、高度自适应
     *
     * @param html 原始html
     * @return 处理后的html，解析失败时返回原始html
     */
    public static String getNewContent(String html) {
        // Jsoup wraps a fragment in html, head and body elements, so the result is a full document
        // even when the input was not. For example, an img tag with src a.png gains width="100%"
        // and height="auto". Any exception returns the input unchanged.
        try {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return html;
        }
    }

    /**
     * Returning true opts this activity into the event delivery that receiveEvent handles.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
