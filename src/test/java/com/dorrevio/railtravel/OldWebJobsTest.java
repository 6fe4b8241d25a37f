/*
 * Tests the older H5 screens, each of which hosts a WebView with a JavaScript bridge named
 * android. Each test opens a screen with a page url in its intent. It then plays the parts the
 * page and the platform would: calling bridge methods, invoking the WebViewClient and
 * WebChromeClient callbacks, creating child windows and completing the login a page starts.
 * Results are read from the WebView's last loaded url, the next started intent, toasts and
 * dialogs. Shares are read from the parameters recorded in OnekeyShare.SHARED and analytics calls
 * from TCAgent.CALLS. Both lists and the logged-in user are reset before each test.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.wxapi.ReadActivity;
import com.just.agentweb.AgentWebConfig;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;

/** The older H5 screens: WebActivity, WebActivity2, WebActivity3, AdvertActivity, MainActivity, root settings and invite page. */
public class OldWebJobsTest extends AppTestBase {
    /**
     * A home page url; after a login returns, the screen showing it loads LOGGED_IN into its
     * WebView.
     */
    private static final String ADHOST = "http://www.adhost.example/railtravel/trainTravelAPP/html/home/index.html?from=app";
    /**
     * The script a screen loads to pass the seed user's phone and token to the page. LOGGED_OUT is
     * the same call with every field set to undefined, loaded after a logout.
     */
    private static final String LOGGED_IN = "javascript:alertMessage('[{\"type\":1,\"phoneNum\":\"13800138000\",\"atoken\":\"tk13800138000\"}]')";
    private static final String LOGGED_OUT = "javascript:alertMessage('[{\"type\":\"undefined\",\"phoneNum\":\"undefined\",\"atoken\":\"undefined\"}]')";

    @Before
    public void loggedOut() {
        // This state is static and outlives a test, so the user, the recorded shares and the
        // analytics calls are cleared first.
        CustomApplication.userBean = null;
        OnekeyShare.SHARED.clear();
        TCAgent.CALLS.clear();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so the same intent builders serve
        // every screen class. This includes intents the screens started themselves.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        // This file uses an always-true wait after steps whose posted work must run before the
        // next check.
        waitFor(() -> true);
        return c;
    }

    private static Intent web(String url) {
        // Every screen under test gets type 1, the same value WebActivity2 puts on the intent it
        // starts for WebActivity3.
        return new Intent().putExtra("WebUrl", url).putExtra("type", 1);
    }

    private static String last(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A click and what it posts (ButterKnife lets the next click through only after that). */
    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static Map<String, Object> shareTo(int platform) {
        // Clicks the platform at this list position in the latest alert dialog. It returns the
        // newest recorded share, so an earlier share in the same test is never read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
        waitFor(() -> true);
        return OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
    }

    /** Logs in on a login screen started by a page; returns the intent that the login screen starts. */
    private static Intent logInFrom(Intent loginIntent) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, loginIntent).setup().get();
        login.et_phone.setText("13800138000");
        login.et_password.setText("123456");
        login.logInButton.performClick();
        // Waiting for both the stored user and the finishing screen ensures the return intent has
        // been started by the time it is read.
        waitFor(() -> CustomApplication.userBean != null && login.isFinishing());
        return next(login);
    }

    /** The page opens a link in a new window and the child window navigates to url. */
    private static void childWindowGoesTo(WebView w, String url) {
        // The transport is the message payload through which the chrome client hands back the
        // child WebView it created.
        WebView.WebViewTransport transport = w.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        msg.obj = transport;
        // The two flags say the window is not a dialog and was opened by a user gesture, in the
        // order onCreateWindow takes them.
        shadowOf(w).getWebChromeClient().onCreateWindow(w, false, true, msg);
        WebView child = transport.getWebView();
        // The child's own client decides what happens to the new window's url; in these tests it
        // starts another screen or the browser.
        shadowOf(child).getWebViewClient().shouldOverrideUrlLoading(child, url);
    }

    @Test
    public void webActivityBridgeLoginReturnShareAndSettings() {
        ActivityController<WebActivity> c = open(WebActivity.class, web(ADHOST));
        WebView w = c.get().mWebView;
        assertEquals(ADHOST, last(w));
        // Bridge methods are called directly on the registered interface object, as page script
        // would call them.
        WebActivity.JavaScriptinterface android = (WebActivity.JavaScriptinterface) shadowOf(w).getJavascriptInterface("android");
        android.toLoginActivity();
        Intent login = next(c.get());
        // The flag marks the login as started from this page; after logging in, the login screen
        // starts WebActivity again.
        assertTrue(login.getBooleanExtra("isWebActivity", false));
        Intent back = logInFrom(login);
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        // newIntent delivers the return to the existing screen, which then loads LOGGED_IN into
        // the same WebView.
        c.newIntent(back);
        waitFor(() -> true);
        assertEquals(LOGGED_IN, last(w));
        // logged in: the same call logs out and tells the page
        android.toLoginActivity();
        waitFor(() -> true);
        // Logging out also empties the saved auto_login_userInfo preference as well as the static
        // user.
        assertNull(CustomApplication.userBean);
        assertEquals("", SPUtils.get(c.get(), "auto_login_userInfo", ""));
        assertEquals(LOGGED_OUT, last(w));
        android.share("春运", "http://i/s.png", "回家", "http://s/1.html");
        waitFor(() -> true);
        // The recorded title and url come straight from the bridge arguments, and the success
        // toast follows the share.
        Map<String, Object> shared = shareTo(0);
        assertEquals("春运", shared.get("title"));
        assertEquals("http://s/1.html", shared.get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        android.clearAllCache();
        // This is the settings screen of the news module, not the root SettingActivity that
        // another test opens.
        assertEquals(com.dorrevio.railtravel.news.module.my.SettingActivity.class.getName(), next(c.get()).getComponent().getClassName());
    }

    @Test
    public void childWindowsOpenTheNextWebActivityAndLoginReturns() {
        ActivityController<WebActivity2> c2 = open(WebActivity2.class, web("http://www.railapp.example/railtravel/trainTravelAPP/html/home/index.html"));
        WebView w2 = c2.get().mWebView;
        // A link from WebActivity2 opens in WebActivity3, and one from WebActivity3 opens in
        // WebActivity. Each hop carries the url and type 1.
        childWindowGoesTo(w2, "http://www.portal.example/railtravel/a.html");
        Intent to3 = next(c2.get());
        assertEquals(WebActivity3.class.getName(), to3.getComponent().getClassName());
        assertEquals("http://www.portal.example/railtravel/a.html", to3.getStringExtra("WebUrl"));
        assertEquals(1, to3.getIntExtra("type", 0));
        ActivityController<WebActivity3> c3 = open(WebActivity3.class, to3);
        assertEquals("http://www.portal.example/railtravel/a.html", last(c3.get().mWebView));
        childWindowGoesTo(c3.get().mWebView, "http://www.adhost.example/railtravel/b.html");
        Intent to1 = next(c3.get());
        assertEquals(WebActivity.class.getName(), to1.getComponent().getClassName());
        assertEquals("http://www.adhost.example/railtravel/b.html", to1.getStringExtra("WebUrl"));
        assertTrue((to1.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the return from login reaches the page that asked
        ((WebActivity3.JavaScriptinterface) shadowOf(c3.get().mWebView).getJavascriptInterface("android")).toLoginActivity();
        Intent back = logInFrom(next(c3.get()));
        assertEquals(WebActivity3.class.getName(), back.getComponent().getClassName());
        c3.newIntent(back);
        waitFor(() -> true);
        assertEquals(LOGGED_IN, last(c3.get().mWebView));
        // Clearing the user makes WebActivity2's bridge start a login; with a user present the
        // same call logs out instead.
        CustomApplication.userBean = null;
        ((WebActivity2.JavaScriptinterface) shadowOf(w2).getJavascriptInterface("android")).toLoginActivity();
        back = logInFrom(next(c2.get()));
        assertEquals(WebActivity2.class.getName(), back.getComponent().getClassName());
        c2.newIntent(back);
        waitFor(() -> true);
        assertEquals(LOGGED_IN, last(w2));
    }

    @Test
    public void loadingEmptyAndErrorStatesAndLoginOnlyForTheHomeHost() {
        // A page on a host other than the home page's: the loading, empty and error views are
        // checked, and so is that the login is not reported to it.
        ActivityController<WebActivity3> c = open(WebActivity3.class, web("http://www.elsewhere.example/p.html"));
        WebView w = c.get().mWebView;
        View loading = c.get().loadingPage;
        WebViewClient client = shadowOf(w).getWebViewClient();
        // Page start shows the loading view and hides the content; page finish reverses both.
        client.onPageStarted(w, "http://www.elsewhere.example/p.html", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, c.get().mPage_content.getVisibility());
        client.onPageFinished(w, "http://www.elsewhere.example/p.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, c.get().mPage_content.getVisibility());
        WebResourceRequest request = failed("http://www.elsewhere.example/p.html");
        // With a network available, a failed load shows the empty message. With no active network
        // the same error shows the retry message, so the text depends on connectivity when the
        // error arrives.
        client.onReceivedError(w, request, null);
        assertEquals("暂无内容", visibleText(loading));
        shadowOf((ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(w, request, null);
        assertEquals("加载失败，点击重试", visibleText(loading));
        // a page on another host than the home page is not told about the login
        ((WebActivity3.JavaScriptinterface) shadowOf(w).getJavascriptInterface("android")).toLoginActivity();
        c.newIntent(logInFrom(next(c.get())));
        waitFor(() -> true);
        // The last url is still the page itself, because no LOGGED_IN script was loaded after the
        // login return.
        assertEquals("http://www.elsewhere.example/p.html", last(w));
        // a JavaScript alert shows as a dialog
        shadowOf(w).getWebChromeClient().onJsAlert(w, "http://www.elsewhere.example/p.html", "已保存", null);
        // The JsResult is passed as null; the check is only that an AppCompat AlertDialog is
        // shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** A request for url that fails to load (not for the main frame). */
    private static WebResourceRequest failed(String url) {
        // getUrl returns the url and every boolean method, isForMainFrame included, returns false.
        // Every other method returns null, so only those may be relied on.
        return (WebResourceRequest) Proxy.newProxyInstance(OldWebJobsTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void olderScreensShowLoadingRetryOnTapAndClearCacheOpensSettings() {
        String url = "http://www.adhost.example/railtravel/p.html";
        // All four screens have a loading_page view, so one loop covers them. AdvertActivity takes
        // its url from advert_url, with isOpenAdPage set.
        Activity[] screens = {open(WebActivity.class, web(url)).get(), open(WebActivity2.class, web(url)).get(), open(WebActivity3.class, web(url)).get(),
                open(AdvertActivity.class, new Intent().putExtra("isOpenAdPage", true).putExtra("advert_url", url)).get()};
        // The network is switched off once, through the first screen, and the loop expects all
        // four screens to see no network.
        shadowOf((ConnectivityManager) screens[0].getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity a : screens) {
            View loading = a.findViewById(R.id.loading_page);
            WebView w = web(a.getWindow().getDecorView());
            WebViewClient client = shadowOf(w).getWebViewClient();
            // Finishing first and then starting leaves the loading view in its loading state,
            // whatever state open left it in.
            client.onPageFinished(w, url);
            client.onPageStarted(w, url, null);
            assertEquals(a.getClass().getName(), "加载中…", visibleText(loading));
            client.onReceivedError(w, failed(url), null);
            assertEquals("加载失败，点击重试", visibleText(loading));
            java.util.ArrayList<View> retry = new java.util.ArrayList<>();
            loading.findViewsWithText(retry, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            retry.get(0).performClick();
            // The message names the screen that failed; each WebView must reload exactly once
            // after the retry tap.
            assertEquals(a.getClass().getName(), 1, shadowOf(w).getReloadInvocations());
        }
        ((WebActivity2.JavaScriptinterface) shadowOf(web(screens[1].getWindow().getDecorView())).getJavascriptInterface("android")).clearAllCache();
        assertEquals(com.dorrevio.railtravel.news.module.my.SettingActivity.class.getName(), next(screens[1]).getComponent().getClassName());
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowserAndOwnLinksStay() {
        String other = "http://www.elsewhere.example/p.html";
        // Each screen gets a page on its own host. A link on that host must load in the same
        // WebView, while a link to another host starts ACTION_VIEW and leaves the last url
        // unchanged.
        Activity[] screens = {open(WebActivity.class, web("http://www.adhost.example/railtravel/a.html")).get(),
                open(WebActivity2.class, web("http://www.railapp.example/railtravel/a.html")).get(),
                open(WebActivity3.class, web("http://www.portal.example/railtravel/a.html")).get(),
                open(AdvertActivity.class, new Intent().putExtra("isOpenAdPage", true).putExtra("advert_url", "http://www.ad-host.example/railtravel/a.html")).get()};
        for (Activity a : screens) {
            WebView w = web(a.getWindow().getDecorView());
            // The WebView must have the activity itself as its context.
            assertSame(a, w.getContext());
            // own keeps the screen's host and path and changes only the file name.
            String own = last(w).replace("a.html", "b.html");
            shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, own);
            shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, other);
            assertEquals(a.getClass().getName(), own, last(w));
            Intent browser = next(a);
            assertEquals(Intent.ACTION_VIEW + " " + other, browser.getAction() + " " + browser.getDataString());
        }
        // A child window going to another site also opens in the browser from WebActivity2 and
        // WebActivity3.
        for (Activity a : new Activity[]{screens[1], screens[2]}) {
            childWindowGoesTo(web(a.getWindow().getDecorView()), other);
            assertEquals(other, next(a).getDataString());
        }
        // Mixed content is never allowed, and the AgentWeb debug flag stays off.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(screens[0].getWindow().getDecorView()).getSettings().getMixedContentMode());
        assertFalse(AgentWebConfig.DEBUG);
    }

    /**
     * Searches depth-first and returns the first visible TextView's text. A hidden view hides its
     * whole subtree, so only what the user would see counts.
     */
    private static String visibleText(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = visibleText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void advertPositionLabelsTheShareEvents() {
        // An advert page logs an analytics event once loaded, and its label is then added to its
        // share events. A page that is no advert gets the default label.
        ActivityController<WebActivity> ad = open(WebActivity.class, web("http://www.ads.example/railtravel/trainTravelAPP/html/adsDetail/index.html?adsIds=1"));
        waitFor(() -> TCAgent.CALLS.contains("onEvent 1_1 1_1"));
        ad.get().findViewById(R.id.fenxiang1).performClick();
        // fenxiang1 is the screen's own share button, and the url it shares is the advert page
        // itself.
        assertEquals("http://www.ads.example/railtravel/trainTravelAPP/html/adsDetail/index.html?adsIds=1", shareTo(0).get("url"));
        assertTrue(TCAgent.CALLS.contains("onEvent 8065b84351dc418d9176a05ea1faf4d8 分享_微信好友_1_1"));
        // a page that is no advert keeps the default label
        ActivityController<WebActivity> page = open(WebActivity.class, web(ADHOST));
        waitFor(() -> true);
        page.get().findViewById(R.id.fenxiang1).performClick();
        shareTo(3);
        assertTrue(TCAgent.CALLS.contains("onEvent 745e9a70f871420da301167c8b295bae 分享_QQ_广告1"));
        // fanhui_guang finishes the screen.
        page.get().findViewById(R.id.fanhui_guang).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void advertActivityPageLoginLogoutAndShare() {
        String url = "http://www.ad-host.example/railtravel/trainTravelAPP/html/adsDetail/index.html?adsIds=3";
        AdvertActivity a = open(AdvertActivity.class, new Intent().putExtra("isOpenAdPage", true).putExtra("advert_url", url)).get();
        WebView w = web(a.mPage_content);
        assertEquals(url, last(w));
        AdvertActivity.JavaScriptinterface android = (AdvertActivity.JavaScriptinterface) shadowOf(w).getJavascriptInterface("android");
        android.toLoginActivity();
        Intent login = next(a);
        // AdvertActivity tags its login intent with page openWebview instead of the isWebActivity
        // flag WebActivity uses.
        assertEquals("openWebview", login.getStringExtra("page"));
        // The return intent is not delivered here. The next bridge call sees the stored user and
        // logs out.
        logInFrom(login);
        android.toLoginActivity();
        waitFor(() -> true);
        assertNull(CustomApplication.userBean);
        assertEquals(LOGGED_OUT, last(w));
        android.share("外滩", "http://i/w.png", "夜游", "http://s/w.html");
        waitFor(() -> true);
        // Position 3 records the link under titleUrl rather than url.
        assertEquals("http://s/w.html", shareTo(3).get("titleUrl"));
    }

    @Test
    public void mainTabsAndWebBackBarAfterOldLogin() {
        // The older login screen's views are found by id; after logging in it finishes and starts
        // MainActivity with isLogin set.
        LogInActivity1 old = Robolectric.buildActivity(LogInActivity1.class).setup().get();
        ((TextView) old.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) old.findViewById(R.id.et_password)).setText("123456");
        old.findViewById(R.id.logInButton).performClick();
        waitFor(() -> old.isFinishing());
        Intent toMain = next(old);
        assertTrue(toMain.getBooleanExtra("isLogin", false));
        MainActivity main = open(MainActivity.class, toMain).get();
        WebView home = web(main.mPage_content);
        WebView other = web(main.mPage_content2);
        assertEquals("http://www.app-host.example/railtravel/trainTravelAPP/html/home/index.html", last(home));
        // Each non-home tab loads its page into mPage_content2 and hides mPage_content; the home
        // tab shows mPage_content again.
        click(main.find);
        assertEquals("http://www.app-host.example/railtravel/trainTravelAPP/html/discovery/index.html", last(other));
        assertTrue(main.iv_find.isSelected());
        assertEquals(View.GONE, main.mPage_content.getVisibility());
        click(main.destination);
        assertEquals("http://www.app-host.example/railtravel/trainTravelAPP/html/destination/index.html", last(other));
        click(main.my);
        assertEquals("http://www.app-host.example/railtravel/trainTravelAPP/html/admin/index.html", last(other));
        // following a link inside the tab shows the back bar; it goes back
        String admin = "http://www.app-host.example/railtravel/trainTravelAPP/html/admin/index.html";
        WebViewClient client = shadowOf(other).getWebViewClient();
        // With nothing pushed to the WebView's history, an update keeps the back bar hidden. Once
        // the history holds two entries, the next update shows it.
        client.doUpdateVisitedHistory(other, admin, false);
        assertEquals(View.GONE, main.goBackRl.getVisibility());
        shadowOf(other).pushEntryToHistory(admin);
        shadowOf(other).pushEntryToHistory("http://www.app-host.example/railtravel/trainTravelAPP/html/admin/orders.html");
        client.doUpdateVisitedHistory(other, "http://www.app-host.example/railtravel/trainTravelAPP/html/admin/orders.html", false);
        assertEquals(View.VISIBLE, main.goBackRl.getVisibility());
        // The back bar calls goBack once and hides itself again.
        click(main.goBackRl);
        assertEquals(1, shadowOf(other).getGoBackInvocations());
        assertEquals(View.GONE, main.goBackRl.getVisibility());
        click(main.homePage);
        assertEquals(View.VISIBLE, main.mPage_content.getVisibility());
        assertTrue(main.iv_index.isSelected());
    }

    @Test
    public void rootSettingsClearCachePersonalDataAndRead() throws Exception {
        // The root SettingActivity, not the news module screen opened by the bridges.
        SettingActivity s = open(SettingActivity.class, new Intent()).get();
        // A file in the cache dir makes the clearing visible. It is deleted only after the
        // dialog's positive button is pressed.
        File junk = new File(s.getCacheDir(), "page.cache");
        assertTrue(junk.createNewFile());
        click(s.clearAllCache);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(junk.exists());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        click(s.alterUserInfo);
        // Logged out, the personal data entry starts nothing and shows a dialog instead.
        assertNull(next(s));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        logIn("13800138000", "123456");
        click(s.alterUserInfo);
        assertEquals(PersonalDataActivity.class.getName(), next(s).getComponent().getClassName());
        click(s.xie);
        assertEquals(ReadActivity.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void rootInvitePageSharesThenOffersToShareAgain() {
        // Sharing needs a login: the first tap starts the login screen. After logging in, the
        // share uses the page url with isphone and the phone number appended.
        ShareRedEnvelopeActivity red = open(ShareRedEnvelopeActivity.class, new Intent().putExtra("url", "http://www.share-host.example/share/index.html")).get();
        assertEquals("http://www.share-host.example/share/index.html", last(web(red.getWindow().getDecorView())));
        red.findViewById(R.id.bt_share).performClick();
        assertEquals(LogInActivity.class.getName(), next(red).getComponent().getClassName());
        logIn("13800138000", "123456");
        red.findViewById(R.id.bt_share).performClick();
        assertEquals("http://www.share-host.example/share/index.html?isphone=13800138000", shareTo(0).get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a share the screen offers to share again in a dialog. Its tv_share view closes it
        // and reopens the picker, and that share carries a fixed title. The tv_close view
        // dismisses the next offer.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_share).performClick();
        assertFalse(again.isShowing());
        assertEquals("邀请好友买车票，人人得红包", shareTo(1).get("title"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
