/*
 * Tests the news web screens against the server run by AppTestBase. Each test starts a screen with
 * the extras its real callers pass. It then reads the URL or HTML the WebView was given through
 * Robolectric shadows, drives the share dialog by item index, and reads the screens started
 * through getNextStartedActivity. Share results are taken from the records kept in
 * OnekeyShare.SHARED. The @Before step clears the user and those records, so every test begins
 * logged out with nothing shared.
 */
package com.dorrevio.railtravel.news.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dorrevio.railtravel.AppTestBase;
import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Scanner;

/** The news web screens: adverts, detail pages, ticket booking and the red-envelope invite page. */
public class WebViewJobsTest extends AppTestBase {
    /**
     * The advert detail page that screens build when an advert's url is not a web address.
     */
    private static final String AD = "http://www.ads.example/railtravel/trainTravelAPP/html/adsDetail/index.html";
    /**
     * The prefix of the destination, note and station pages built by the detail screen.
     */
    private static final String DST = "http://www.travelhost.example/railtravel/trainTravelAPP/html/";

    @Before
    public void loggedOut() {
        CustomApplication.userBean = null;
        OnekeyShare.SHARED.clear();
    }

    /**
     * setClass points the caller's Intent at the screen class before the activity is built and set
     * up.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        waitFor(() -> true);
        return a;
    }

    /**
     * Extras for the detail screen: type picks the page kind, and the name is derived from the id,
     * so id 102 gives 名称102.
     */
    private static Intent details(int type, int id) {
        return new Intent().putExtra("type", type).putExtra("discoveryId", id).putExtra("discoveryName", "名称" + id);
    }

    /**
     * The URL last passed to loadUrl on the screen's WebView, which web finds in the window's view
     * tree.
     */
    static String loaded(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Picks a platform in the share dialog (0 Wechat, 3 QQ) and returns what was shared. */
    static Map<String, Object> shareTo(int platform) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
        waitFor(() -> true);
        // Takes the newest record, so shares made earlier in the same test do not affect the
        // result.
        return OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
    }

    /**
     * Sends down at (10,10), then move and up at 10+moveBy on both axes. A moveBy of 0 is a tap
     * and 200 is a drag for the floating buttons.
     */
    static void tap(View v, float moveBy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10 + moveBy, 10 + moveBy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10 + moveBy, 10 + moveBy, 0));
        waitFor(() -> true);
    }

    private static boolean linkOverridden(WebView w, String url) {
        // A dynamic proxy stands for the request. getUrl returns the parsed url, every boolean
        // method returns true, and all other methods return null.
        WebResourceRequest req = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url)
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        // Calls the screen's WebViewClient directly. The result is true when the client takes the
        // link itself instead of letting the WebView load it.
        return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, req);
    }

    /** What the stand-in server answers now. */
    private static String server(String pathAndQuery) {
        try {
            // Connects to the loopback port with NO_PROXY so the check reaches the server
            // directly, whatever proxy settings are in force.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection(java.net.Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter makes the whole body one token. An empty body makes next throw,
                // which surfaces wrapped as a RuntimeException like every other failure here.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Intent next(Activity a) {
        // Each call consumes one started Intent and gives null when none is left, so an assertNull
        // proves the last action started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void advertByUrlByContentOrByIdAndShared() {
        logIn("13800138000", "123456");
        // CommonAdvAdapter's extras for an advert with a url
        AdvWebViewActivity adv = start(AdvWebViewActivity.class, new Intent().putExtra("url", AD + "?adsIds=1")
                .putExtra("title", "高铁出行季").putExtra("id", "1").putExtra("content", ""));
        assertEquals(AD + "?adsIds=1", loaded(adv));
        assertEquals("高铁出行季", ((TextView) adv.findViewById(R.id.tv_title)).getText().toString());
        adv.findViewById(R.id.iv_share).performClick();
        // Index 3 is QQ, which stores the link as titleUrl.
        Map<String, Object> shared = shareTo(3);
        assertEquals("高铁出行季", shared.get("title"));
        assertEquals(AD + "?adsIds=1", shared.get("titleUrl"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // an advert with only HTML: images fill the width
        AdvWebViewActivity html = start(AdvWebViewActivity.class, new Intent().putExtra("title", "外滩")
                .putExtra("id", "32").putExtra("content", "<p><img src=\"a.png\" width=\"300\"></p>"));
        String data = shadowOf(web(html.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        // Image width attributes in the advert HTML are rewritten to 100% with auto height, so
        // pictures fit the screen.
        assertTrue(data, data.contains("width=\"100%\"") && data.contains("height=\"auto\""));
        // a url that is no web address: the advert detail page of its id
        AdvWebViewActivity byId = start(AdvWebViewActivity.class, new Intent().putExtra("url", "adsDetail")
                .putExtra("title", "上海周末去哪儿").putExtra("id", "3"));
        // For a url that is not a web address, the screen builds the advert page from its id and
        // the logged-in phone: id 3 gives AD?adsIds=3&usrIds=13800138000.
        assertEquals(AD + "?adsIds=3&usrIds=13800138000", loaded(byId));
    }

    @Test
    public void detailPagesCollectShareHistoryLinksAndTicketButton() {
        logIn("13800138000", "123456");
        // the URL of each type from its extras
        assertEquals(DST + "dstDetail/travels.html?usrIds=13800138000&dstIds=1", loaded(start(DetailsWebViewActivity.class, details(3, 1))));
        assertEquals("http://c/route.html", loaded(start(DetailsWebViewActivity.class, details(3, 1).putExtra("childUrl", "http://c/route.html"))));
        assertEquals(DST + "noteDetail/index.html?noteIds=1&usrIds=13800138000", loaded(start(DetailsWebViewActivity.class, details(4, 1))));
        assertEquals(DST + "stationInfo/index.html?cityNames=北京&stationNames=北京南站", loaded(start(DetailsWebViewActivity.class,
                new Intent().putExtra("type", 6).putExtra("stationNames", "北京南站").putExtra("cityName", "北京"))));
        DetailsWebViewActivity find = start(DetailsWebViewActivity.class, details(7, 401).putExtra("scenicRaiders", "<img src=\"r.png\">"));
        assertTrue(shadowOf(web(find.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("width=\"100%\""));
        // Type 7 loads the scenicRaiders HTML itself, widening its images, and hides the collect
        // box.
        assertEquals(View.GONE, find.findViewById(R.id.cb_collection).getVisibility());

        DetailsWebViewActivity spot = start(DetailsWebViewActivity.class, details(1, 102));
        assertEquals(DST + "dstDetail/index.html?dstIds=102&usrIds=13800138000", loaded(spot));
        // Opening a spot while logged in records a history entry for it on the server, keyed by
        // its id.
        waitFor(() -> server("/railtravel/getHistory?userId=13800138000").contains("\"historySign\":\"102\""));
        // collect, then collect again to un-collect
        CheckBox collect = spot.findViewById(R.id.cb_collection);
        collect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server("/railtravel/getcollection?userId=13800138000&type=1").contains("八达岭长城"));
        // The same box clicked a second time removes the spot from the server's collection list.
        collect.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server("/railtravel/getcollection?userId=13800138000&type=1").contains("八达岭长城"));
        // share with the title and picture fetched from the server
        spot.findViewById(R.id.iv_share).performClick();
        Map<String, Object> shared = shareTo(0);
        assertEquals("八达岭长城", shared.get("title"));
        assertEquals("http://www.travelhost.example/railtravel/upload/scenic/changcheng.jpg", shared.get("imageUrl"));
        assertEquals(DST + "dstDetail/index.html?dstIds=102&usrIds=13800138000", shared.get("url"));
        // a spot link opens the spot's screen; other links do not load
        WebView w = web(spot.getWindow().getDecorView());
        // The return value is not checked here; the link's effect is the ScenicDetailActivity
        // Intent whose id comes from dstIds, 103.
        linkOverridden(w, DST + "dstDetail/index.html?dstIds=103&usrIds=13800138000");
        Intent scenic = next(spot);
        assertEquals(ScenicDetailActivity.class.getName(), scenic.getComponent().getClassName());
        assertEquals(103, scenic.getIntExtra("id", 0));
        // A link elsewhere returns true, so the WebView does not load it.
        assertTrue(linkOverridden(w, "http://www.elsewhere.example/page.html"));
        // the floating ticket button: a drag does nothing, a tap opens the train tickets
        tap(spot.findViewById(R.id.iv_train_tickets), 200);
        assertNull(next(spot));
        tap(spot.findViewById(R.id.iv_train_tickets), 0);
        assertEquals(TicketWebViewActivity.class.getName(), next(spot).getComponent().getClassName());
    }

    @Test
    public void spotLinksWithNoFurtherParameterOpenTheSpotAndOthersDoNotCrash() {
        DetailsWebViewActivity spot = start(DetailsWebViewActivity.class, details(1, 102));
        WebView w = web(spot.getWindow().getDecorView());
        // dstIds as the last and only parameter is still read, so the spot id is 105.
        linkOverridden(w, DST + "dstDetail/index.html?dstIds=105");
        assertEquals(105, next(spot).getIntExtra("id", 0));
        // Only dstDetail/index.html links open a spot. The travels page starts nothing even though
        // it carries a dstIds.
        linkOverridden(w, DST + "dstDetail/travels.html?usrIds=13800138000&dstIds=1");
        assertNull(next(spot));
    }

    @Test
    public void pageAlertsAreAnsweredAndADownloadWithNoAppKeepsTheAdvert() {
        logIn("13800138000", "123456");
        TicketWebViewActivity scenic = start(TicketWebViewActivity.class,
                new Intent().putExtra("type", 1).putExtra("sceneryId", 10101).putExtra("ticketId", 5));
        AdvWebViewActivity adv = start(AdvWebViewActivity.class, new Intent().putExtra("url", AD + "?adsIds=1").putExtra("id", "1"));
        for (Activity a : new Activity[]{scenic, adv}) {
            WebView w = web(a.getWindow().getDecorView());
            boolean[] answered = {false};
            // Both screens must confirm the page alert through its JsResult; the activity name in
            // the message shows which screen failed.
            shadowOf(w).getWebChromeClient().onJsAlert(w, loaded(a), "已售罄", new JsResult(r -> answered[0] = true));
            assertTrue(a.getLocalClassName(), answered[0]);
        }
        // From here, starting an Intent that no installed activity resolves throws. The advert
        // screen must survive an apk download that no app can open and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web(adv.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart("http://www.ads.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
        assertFalse(adv.isFinishing());
    }

    @Test
    public void detailsAskForLoginAndReloadAfterIt() {
        DetailsWebViewActivity spot = start(DetailsWebViewActivity.class, details(1, 104));
        // While logged out, usrIds is left empty rather than omitted.
        assertEquals(DST + "dstDetail/index.html?dstIds=104&usrIds=", loaded(spot));
        CheckBox collect = spot.findViewById(R.id.cb_collection);
        tap(spot.findViewById(R.id.iv_train_tickets), 0);
        // Logged out, the ticket button starts nothing at all, not even login.
        assertNull(next(spot));
        collect.performClick();
        // The collect tap leaves the box unchecked and shows a dialog instead; confirming it opens
        // login with type 7.
        assertFalse(collect.isChecked());
        confirmDialog();
        Intent login = next(spot);
        assertEquals(7, login.getIntExtra("type", 0));
        logInOn(Robolectric.buildActivity(LogInActivity.class, login).setup().get());
        // After login the same detail screen reloads its page with the phone filled in and records
        // the visit in the history.
        assertEquals(DST + "dstDetail/index.html?dstIds=104&usrIds=13800138000", loaded(spot));
        waitFor(() -> server("/railtravel/getHistory?userId=13800138000").contains("\"historySign\":\"104\""));
        tap(spot.findViewById(R.id.iv_train_tickets), 0);
        assertEquals(TicketWebViewActivity.class.getName(), next(spot).getComponent().getClassName());
    }

    private static void logInOn(LogInActivity screen) {
        ((TextView) screen.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) screen.findViewById(R.id.et_password)).setText("123456");
        screen.findViewById(R.id.logInButton).performClick();
        // Waits for both the user to be stored and the login screen to close, so later steps see
        // the logged-in state.
        waitFor(() -> CustomApplication.userBean != null && screen.isFinishing());
    }

    @Test
    public void trainAndScenicTicketsExitAndBack() throws Exception {
        logIn("13800138000", "123456");
        TicketWebViewActivity train = start(TicketWebViewActivity.class, new Intent());
        // The train page carries the fixed refid and the user's token, which the server issues as
        // tk plus the phone.
        assertEquals("https://wx.17u.cn/cooperators/webapp/train/index.html?refid=1948454&token=tk13800138000", loaded(train));
        assertEquals(View.GONE, train.findViewById(R.id.toolbar).getVisibility());
        // Back goes through the web history, then closes
        WebView w = web(train.getWindow().getDecorView());
        shadowOf(w).pushEntryToHistory("https://wx.17u.cn/a");
        shadowOf(w).pushEntryToHistory("https://wx.17u.cn/b");
        // With two history entries, Back steps the WebView back once instead of closing the
        // screen.
        train.onBackPressed();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(train.isFinishing());
        // the floating exit button: a drag keeps the page, a tap closes it
        tap(train.findViewById(R.id.v_exit), 200);
        assertFalse(train.isFinishing());
        tap(train.findViewById(R.id.v_exit), 0);
        assertTrue(train.isFinishing());
        // TicketFragment's extras: the scenic booking page
        TicketWebViewActivity scenic = start(TicketWebViewActivity.class,
                new Intent().putExtra("type", 1).putExtra("sceneryId", 10101).putExtra("ticketId", 5));
        String url = loaded(scenic);
        // The booking address is passed URL-encoded as redirectUrl.
        assertTrue(url, url.startsWith("https://www.ly.com/cooperation.aspx?redirectUrl="));
        assertEquals("m.ly.com/scenery/booking/newbook1.html?sceneryId=10101&priceid=5&refid=1948454&name=13800138000&uid=13800138000&refid=1948454",
                URLDecoder.decode(url.substring(url.indexOf('=') + 1), "UTF-8"));
        WebView page = web(scenic.getWindow().getDecorView());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "门票预订");
        // A page title turns the hidden toolbar on and shows the title in it.
        assertEquals(View.VISIBLE, scenic.findViewById(R.id.toolbar).getVisibility());
        assertEquals("门票预订", ((TextView) scenic.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void ticketsWithoutTokenAskToLogInAgain() {
        logIn("13800138000", "123456");
        // An empty token makes the ticket screen show a dialog instead of loading the page.
        CustomApplication.userBean.setToken("");
        TicketWebViewActivity train = start(TicketWebViewActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录失效,请重新登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        confirmDialog();
        Intent login = next(train);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
        // Confirming the dialog opens login with type 1 and closes the ticket screen, so the user
        // returns to a fresh one.
        assertTrue(train.isFinishing());
    }

    @Test
    public void inviteFriendsSharesOrAsksForLogin() {
        ShareRedEnvelopeActivity red = start(ShareRedEnvelopeActivity.class, new Intent());
        assertEquals("http://www.redpacket-app.example/share/index.html", loaded(red));
        red.findViewById(R.id.bt_share).performClick();
        Intent login = next(red);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the share button opens login with type 6 instead of the share dialog.
        assertEquals(6, login.getIntExtra("type", 0));
        logIn("13800138000", "123456");
        red.findViewById(R.id.bt_share).performClick();
        Map<String, Object> shared = shareTo(0);
        assertEquals("邀请好友买车票，人人得红包", shared.get("title"));
        // Index 0 is Wechat, and the shared url gains isphone with the sharer's phone.
        assertEquals("http://www.redpacket-app.example/share/index.html?isphone=13800138000", shared.get("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        red.findViewById(R.id.iv_back).performClick();
        assertTrue(red.isFinishing());
    }
}
