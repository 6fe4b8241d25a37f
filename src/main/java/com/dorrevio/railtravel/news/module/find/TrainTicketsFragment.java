/*
 * Hosts a web page in an AgentWeb view whose URL carries the current user's token, and keeps that
 * page in step with the app's login state. initData builds the URL from refid and the token in
 * CustomApplication.userBean, then creates the web view. Event-bus events, taps on the floating
 * exit view and visibility changes later rebuild or reload the URL and raise login dialogs. The
 * url, token and isClearCache fields are shared between these paths and mWebViewClient. mAgentWeb
 * must exist before any lifecycle or event handler touches it.
 */
package com.dorrevio.railtravel.news.module.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.module.webview.AcgentUtils;
import com.dorrevio.railtravel.news.utils.ActivityManager;
import com.dorrevio.railtravel.news.widget.CommonDialog;
import com.dorrevio.railtravel.news.widget.ExitView;
import com.dorrevio.railtravel.utils.SPUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IAgentWebSettings;

public class TrainTicketsFragment extends BaseFragment {
    private LinearLayout ll_find;
    private AgentWeb mAgentWeb;
    private CommonDialog commonDialog;

    private String url, token, phoneNum;
    /**
     * The refid value is formatted into the query of every page URL built in this class.
     */
    private int sceneryId, ticketId, refid = 1948454;
    private ExitView v_exit;

    /**
     * Set after an exit-view tap. onPageFinished consumes it by clearing AgentWeb's disk cache
     * once and resetting it.
     */
    private boolean isClearCache = false;

    public static TrainTicketsFragment newInstance() {
        return new TrainTicketsFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_trantickets;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void findIDs(View view) {
        ll_find = view.findViewById(R.id.ll_find);
        v_exit = view.findViewById(R.id.v_exit);
        TextView tv_title = v_exit.findViewById(R.id.tv_title);
        tv_title.setText("回首页");
    }

    @Override
    public void initData() {
        // With no user or an empty token, token stays null, and String.format then writes it into
        // the URL as the text null.
        if(CustomApplication.userBean != null && !TextUtils.isEmpty(CustomApplication.userBean.getToken())){
            token = CustomApplication.userBean.getToken();
        }
        url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s", refid, token);
        // initWebView loads url at once, so the URL has to be built before this call.
        initWebView();
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        Log.e("------","-------------frag hint-----");

        // After a login event the page is reloaded with the fresh token, but only if the session
        // really holds one; otherwise the page is left as it is.
        if(event.getCode() == EventCode.FIND_TRAIN_TICKETS_TO_LOGIN) {
            Log.e("------","-------------frag hint-----login true");
            if(CustomApplication.userBean != null && !TextUtils.isEmpty(CustomApplication.userBean.getToken())){
                token = CustomApplication.userBean.getToken();
                Log.e("------","-------------frag hint-----login true");
                AgentWebConfig.clearDiskCache(getActivity());
                url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s", refid, token);
                AcgentUtils.clearCach(getActivity());
                // Reuses the AgentWeb created in initWebView; only the loaded URL changes.
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
        }
        // On a logout event the disk cache is cleared, the page reloads with a null token, and
        // FIND_VIEWPAGER is posted on the event bus.
        if(event.getCode() == EventCode.FIND_TRAIN_TICKETS_TO_LOGIN_OUT){
            Log.e("------","-------------frag hint-----login falese");
            AgentWebConfig.clearDiskCache(getActivity());
            url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s", refid, null);
            mAgentWeb.getUrlLoader().loadUrl(url);
            UtilsEventBus.sendEvent(new Event(EventCode.FIND_VIEWPAGER));
        }
    }

    private void checkToken(){
        if(TextUtils.isEmpty(token)){
            new CommonDialog.Builder(getActivity())
                    .setContent("登录失效,请重新登录")
                    .setBuilderType(1)
                    .setBuilderColose(true)
                    .setConfirm("登录", view -> {
                        SPUtils.remove(getActivity(), "auto_login_userInfo");
                        UtilsEventBus.sendEvent(new Event(EventCode.MY_TO_LOGIN));
                        UtilsEventBus.sendEvent(new Event(EventCode.FIND_TRAIN_TICKETS_TO_LOGIN_OUT));
                        Intent intent = new Intent();
                        intent.putExtra("type", 1);
                        intent.setClass(getActivity(), LogInActivity.class);
                        startActivity(intent);
                    })
                    .show();
        }
    }

    @Override
    protected void setListener() {
        v_exit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Acts only when isDrag returns false.
                if(!v_exit.isDrag()) {
                    // With a session token the page reloads with it. Without one, the URL is
                    // rebuilt with a null token and the login dialog is shown instead of a reload.
                    if(CustomApplication.userBean != null && !TextUtils.isEmpty(CustomApplication.userBean.getToken())){
                        token = CustomApplication.userBean.getToken();
                        url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s", refid, token);
                        AcgentUtils.clearCach(getActivity());
                        mAgentWeb.getUrlLoader().loadUrl(url);
                    }else {
                        AgentWebConfig.clearDiskCache(getActivity());
                        url = String.format("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=%s&token=%s", refid, null);
                        showDialog();
                    }
                    // Set in both branches, so the next page that finishes loading clears the disk
                    // cache once.
                    isClearCache = true;
                }
            }
        });
    }


    /**
     * h5
     */
    private void initWebView() {
        AcgentUtils.clearCach(getActivity());
        // Attaches the web view inside ll_find at full width and height, with the default progress
        // indicator, mWebViewClient for page events, strict security checks and a custom error
        // layout, then loads url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_find, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(url);
    }


    @Override
    public void onPause() {
        // Passes the pause on to the web view before the superclass runs. Like onResume and
        // onDestroy, it needs mAgentWeb to exist already.
        mAgentWeb.getWebLifeCycle().onPause();
        Log.e("------","-------------frag hint-----onPause");
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("------","-------------frag hint-----"+isVisibleToUser);
        try {
            Log.e("------","-------------frag hint-----"+getUserVisibleHint());
            // Each time the fragment becomes visible, a logged-in session dismisses any open login
            // dialog and a missing token shows a new one; any exception thrown here is caught and
            // ignored.
            if(isVisibleToUser){
                if(CustomApplication.userBean != null && !TextUtils.isEmpty(CustomApplication.userBean.getToken())){
                    if(commonDialog != null && commonDialog.isShowing()){
                        commonDialog.dismiss();
                    }
                }else {
                    showDialog();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        Log.e("------","-------------frag hint-----onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page's own history; only when there is none does it ask before
        // calling ActivityManager.finishAll. It returns true in both cases, so the back press
        // always counts as handled.
        if (mAgentWeb.back()) {
            return true;
        }else{

            new CommonDialog.Builder(getActivity()).setContent("是否确定退出应用")
                    .setConfirm("确定",view -> {
                        ActivityManager.finishAll();
                    })
                    .show();
        }
        return true;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);

        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e("----------:", "----------: " + "log: " + consoleMessage.message());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }


    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String loadedUrl) {
            Log.e("----------:", "----------火车票 fragment = onPageFinished");
            // Clears the disk cache once after an exit-view reload, then resets the flag so later
            // page loads keep their cache.
            if(isClearCache){
                isClearCache = false;
                AgentWebConfig.clearDiskCache(getActivity());
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("----------:", "----------火车票 fragment = " + url);
        }
    };


    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {

            }

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public WebSettings getWebSettings() {

                WebSettings webSettings = super.getWebSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setJavaScriptEnabled(true);
                return webSettings;
            }
        };
    }

    private void showDialog(){
        // Each call creates a new dialog and overwrites commonDialog, so setUserVisibleHint can
        // only dismiss the most recent one.
        commonDialog = new CommonDialog(getActivity());
        commonDialog.setContentText("是否登录?");
        commonDialog.setConfirmText("登录");
        commonDialog.setConfirmClickListener(view -> {
            Intent intent = new Intent();
            // Confirm opens LogInActivity with type 13; cancel posts FIND_VIEWPAGER on the event
            // bus.
            intent.putExtra("type", 13);
            intent.setClass(getActivity(), LogInActivity.class);
            getActivity().startActivity(intent);
        });
        commonDialog.setCancelClickListener(view -> {
            UtilsEventBus.sendEvent(new Event(EventCode.FIND_VIEWPAGER));
        });
        commonDialog.show();
    }
}
