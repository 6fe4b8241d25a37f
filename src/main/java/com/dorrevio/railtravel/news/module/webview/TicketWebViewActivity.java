/*
 * Opens one of two partner booking pages in an AgentWeb view. Type 0 gets the train booking page;
 * any other type gets a scenery-ticket booking page built from sceneryId and ticketId, which are
 * read only for type 1. setContentView reads the extras, findIDs binds the toolbar, the container
 * and the draggable exit button, and initData picks the credential, builds the URL and starts
 * loading. A signed-in user with an empty phone number or token gets a re-login dialog, yet the
 * page still loads behind it. Back steps through web history before closing, and the exit button
 * closes at once unless it was being dragged.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.module.main.UtilsEncoding;
import com.dorrevio.railtravel.news.widget.CommonDialog;
import com.dorrevio.railtravel.news.widget.ExitView;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;

import java.util.Objects;

public class TicketWebViewActivity extends BaseActivity {
    private Toolbar mToolBar;
    private LinearLayout ll_find;
    private String url;
    private String phoneNum;
    private int type;
    /**
     * A fixed value formatted as refid into every URL built below.
     */
    private int refid = 1948454;
    private int sceneryId;
    private int ticketId;
    private String token;
    private TextView tv_title;
    private AgentWeb mAgentWeb;
    private ExitView v_exit;

    /*加载新的url*/
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Defers to WebViewClient's default handling for every link.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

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
            // Only the ticket page shows the toolbar, and only once a title arrives; an empty
            // title leaves the previous text in place. For type 0 the toolbar keeps whatever
            // visibility the layout gives it.
            if (type==1) {
                mToolBar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirming at once lets the page's script continue. Returning true means no alert
            // dialog is shown, so alert text is never displayed.
            result.confirm();
            return true;
        }
    };

    @Override
    protected void setContentView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // Missing ids default to 0 and are still formatted into the booking URL.
            sceneryId = getIntent().getIntExtra("sceneryId", 0);
            ticketId = getIntent().getIntExtra("ticketId", 0);
        }
        setContentView(R.layout.activity_wb_tiket);

    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_title=mToolBar.findViewById(R.id.tv_title);
        ll_find = (LinearLayout) findViewById(R.id.ll_find);
        v_exit = (ExitView) findViewById(R.id.v_exit);
    }

    @Override
    protected void setListener() {
        v_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A release after dragging the button does not close the screen; only a tap does.
                if (!v_exit.isDrag()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Type 1 needs the phone number, and every other type needs the token. If userBean is
        // null, neither is set and no dialog appears; String.format then writes the text null for
        // the missing value, so the URL gets token=null.
        if (CustomApplication.userBean != null) {
            if (type == 1) {
                if (!TextUtils.isEmpty(CustomApplication.userBean.getPhoneNum())) {
                    phoneNum = CustomApplication.userBean.getPhoneNum();
                } else {
                    // The dialog is shown but initData carries on, so the page is built behind it.
                    // Its confirm button opens LogInActivity with type 1 and closes this screen.
                    new CommonDialog.Builder(this)
                            .setContent("登录失效,请重新登录")
                            .setBuilderType(1)
                            .setBuilderColose(true)
                            .setConfirm("登录", view -> {
                                Intent intent = new Intent();
                                intent.putExtra("type", 1);
                                intent.setClass(this, LogInActivity.class);
                                startActivity(intent);
                                finish();
                            })
                            .show();
                }
            } else {
                if (!TextUtils.isEmpty(CustomApplication.userBean.getToken())) {
                    token = CustomApplication.userBean.getToken();
                } else {
                    new CommonDialog.Builder(this)
                            .setContent("登录失效,请重新登录")
                            .setBuilderType(1)
                            .setBuilderColose(true)
                            .setConfirm("登录", view -> {
                                Intent intent = new Intent();
                                intent.putExtra("type", 1);
                                intent.setClass(this, LogInActivity.class);
                                startActivity(intent);
                                finish();
                            })
                            .show();
                }
            }
        }
        // For the train page, refid and token go straight into the query, so token abc gives
        // refid=1948454&token=abc.
        if (type == 0) {
            url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s",
                    refid,
                    token);
        } else {
            url = "https://www.ly.com/cooperation.aspx?redirectUrl=";
            // The booking path and the name/uid/refid suffix are each passed through
            // UtilsEncoding.encodeURIComponent and appended after redirectUrl=. With sceneryId 12
            // and ticketId 34, the path ends newbook1.html?sceneryId=12&priceid=34&refid=1948454
            // before encoding. The phone number serves as both name and uid.
            String bookingPage = UtilsEncoding.encodeURIComponent(String.format("m.ly.com/scenery/booking/newbook1.html?sceneryId=%s&priceid=%s&refid=%s",
                    sceneryId,
                    ticketId,
                    refid));
            url += bookingPage + UtilsEncoding.encodeURIComponent(String.format("&name=%s&uid=%s&refid=%s", phoneNum, phoneNum, refid));
            // Only the ticket page sets up the toolbar as the action bar, which matches the title
            // handling in onReceivedTitle.
            initToolBar();
        }
        initWebView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initWebView() {
        AcgentUtils.clearCach(this);
        // Unlike FindWebViewActivity, this builder attaches the chrome client, shows
        // agentweb_error_page when the main frame fails to load, uses STRICT_CHECK and calls
        // interceptUnkownUrl. mAgentWeb stays null until this runs, and the lifecycle methods
        // below rely on it.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_find, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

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

    @Override
    public void onBackPressed() {
        if (!mAgentWeb.back()) {//没有网页历史记录可以后退时直接关闭界面
            finish();
        }
    }

    /**
     * Uses the same settings as FindWebViewActivity.getSettings, but setDownloader is not
     * overridden here, so downloads are not redirected to a browser.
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
        };
    }
}
