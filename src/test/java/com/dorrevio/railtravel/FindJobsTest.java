/*
 * Covers the Find tab of the main screen: the hotel, train-ticket, scenic and travel pages held by
 * FindNewFragment. It also covers FindWebViewActivity and the older FindFragment list. The helpers
 * find pages among FindNewFragment's child fragments, read the latest dialog, build web history on
 * Robolectric's WebView shadow and log in from the intent the app started. Login state is static
 * and shared, so every test begins logged out. Several tests stop the server or point the proxy at
 * a dead port, and they call startServer in finally so that later tests still get answers.
 */
package com.dorrevio.railtravel;

import static com.dorrevio.railtravel.ScenicDetailJobsTest.refreshing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.module.find.HotelFragment;
import com.dorrevio.railtravel.news.module.find.ScenicSpotFragment;
import com.dorrevio.railtravel.news.module.find.TrainTicketsFragment;
import com.dorrevio.railtravel.news.module.find.TripFragment;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.dorrevio.railtravel.news.module.my.SettingActivity;
import com.dorrevio.railtravel.news.module.main.fragment.FindFragment;
import com.dorrevio.railtravel.news.module.main.fragment.FindNewFragment;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.FindWebViewActivity;
import com.dorrevio.railtravel.news.model.bean.FindModel;
import com.dorrevio.railtravel.news.module.find.model.FindNewModel;
import com.dorrevio.railtravel.news.widget.SlantedTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Find tab: its four pages, the offer lists, the train-ticket page, FindWebViewActivity and the older FindFragment. */
public class FindJobsTest extends AppTestBase {
    /**
     * The train page's address before the login token is appended. The tests expect this prefix
     * followed by the token, or by "null" while logged out.
     */
    private static final String TRAIN = "https://wx.17u.cn/cooperators/webapp/train/index.html?refid=1948454&token=";
    private static final String PHONE = "13800138000";

    @Before
    public void loggedOut() {
        CustomApplication.userBean = null;
    }

    /** The main screen with Find chosen in its bottom bar, once the hotel page shows its offers. */
    private static NewMainActivity openFind() {
        // The wait needs both the hotel page and its first rows, because tests read child views
        // straight after this returns.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_tab)).setSelectedItemId(R.id.menu_find);
        waitFor(() -> page(main, HotelFragment.class) != null && rows(main, HotelFragment.class).getChildCount() > 0);
        return main;
    }

    /**
     * The four pages are children of FindNewFragment rather than fragments of the main screen, so
     * the search goes one manager deeper. It returns null until the page exists.
     */
    private static Fragment page(NewMainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindNewFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(p)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private static RecyclerView rows(NewMainActivity main, Class<?> cls) {
        return page(main, cls).getView().findViewById(R.id.rv_find);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The page takes the user to a link: it joins the web history. */
    private static void follow(WebView w, String link) {
        // When the history is empty, the loaded address is pushed first, so that the link lands on
        // top of a page that can be gone back to.
        if (w.copyBackForwardList().getSize() == 0) {
            shadowOf(w).pushEntryToHistory(loaded(w));
        }
        shadowOf(w).pushEntryToHistory(link);
    }

    private static String loaded(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    private static String dialogText() {
        // The message is read from the dialog's decor view by its tv_content id.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content);
    }

    private static void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** A finger pulls the list down far enough to refresh it. */
    private static void pull(View srl) {
        // Presses at y 20 and moves through 120 to 420 within 30 ms before lifting, a 400 pixel
        // drag down.
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 120, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 420, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 420, 0));
    }

    /**
     * Takes the next started activity and fails unless it is the given class. When nothing was
     * started, the null intent throws instead.
     */
    private static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in on the login screen that the app started with this intent. */
    private static void logInFrom(Intent intent) {
        // Fills the fields of the login screen directly and taps the button. It waits until the
        // screen finishes, which shows that the login went through.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();
        login.et_phone.setText(PHONE);
        login.et_password.setText("123456");
        login.logInButton.performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void findTabShowsFourPagesAndBackGoesToTheVisiblePage() {
        logIn(PHONE, "123456");
        NewMainActivity main = openFind();
        TabLayout tabs = main.findViewById(R.id.tb_find);
        ViewPager pager = main.findViewById(R.id.vp_find);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"酒店", "火车票", "景点", "出行相关"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        tabs.getTabAt(1).select();
        waitFor(() -> pager.getCurrentItem() == 1);
        // The train page has history, so back moves the web view back a page and shows no new
        // dialog.
        WebView train = web(page(main, TrainTicketsFragment.class).getView());
        follow(train, "https://wx.17u.cn/cooperators/webapp/train/list.html");
        int shown = ShadowDialog.getShownDialogs().size();
        main.onBackPressed();
        assertEquals(1, shadowOf(train).getGoBackInvocations());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Sending event 3016 returns the pager to page 0, as the next assertion shows.
        UtilsEventBus.sendEvent(new Event(3016));
        assertEquals(0, pager.getCurrentItem());
        // On the hotel page the hidden train page keeps out of it: the main screen asks to exit.
        main.onBackPressed();
        // The go-back count is still 1, so the hidden train page took no part in the second back
        // press.
        assertEquals(1, shadowOf(train).getGoBackInvocations());
        assertEquals("是否确定退出应用", dialogText());
    }

    @Test
    public void offerPagesListTheirOffersAndOpenThemAfterLogin() {
        NewMainActivity main = openFind();
        RecyclerView hotels = rows(main, HotelFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) hotels.getAdapter();
        assertEquals(2, adapter.getItemCount());
        View first = hotels.getChildAt(0);
        assertEquals("返现10%", text(first, R.id.tv_rebate));
        View details = first.findViewById(R.id.tv_details);
        // Each tap on rl_option toggles the details between visible and gone.
        first.findViewById(R.id.rl_option).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("北京南站旁快捷酒店，步行5分钟。", text(first, R.id.tv_details).trim());
        first.findViewById(R.id.rl_option).performClick();
        assertEquals(View.GONE, details.getVisibility());
        // The refresh swaps in a new list object, so comparing by identity shows that new data
        // arrived even though there are still two offers.
        List<?> shown = adapter.getData();
        pull(page(main, HotelFragment.class).getView().findViewById(R.id.srl_refresh));
        waitFor(() -> adapter.getData() != shown);
        assertEquals(2, adapter.getItemCount());

        // While logged out, a tap only asks to log in. Nothing starts until confirm, and
        // confirming starts a login of type 15.
        first.performClick();
        assertEquals("是否登录?", dialogText());
        assertNull(shadowOf(main).peekNextStartedActivity());
        press(R.id.tv_confirm);
        Intent login = next(main, LogInActivity.class);
        assertEquals(15, login.getIntExtra("type", 0));
        logInFrom(login);
        // The login also reloads the train page with the new token appended to its address.
        assertEquals(TRAIN + CustomApplication.userBean.getToken(), loaded(web(page(main, TrainTicketsFragment.class).getView())));
        hotels.getChildAt(0).performClick();
        Intent hotel = next(main, FindWebViewActivity.class);
        assertEquals(1, hotel.getIntExtra("type", 0));
        assertEquals("http://www.ads.example/railtravel/trainTravelAPP/html/hotel/index.html?hotelId=1", hotel.getStringExtra("url"));

        rows(main, ScenicSpotFragment.class).getChildAt(0).performClick();
        Intent scenic = next(main, FindWebViewActivity.class);
        assertEquals(3, scenic.getIntExtra("type", 0));
        // Opening the scenic offer appends the user's phone as usrIds to the address from the row.
        Activity shop = Robolectric.buildActivity(FindWebViewActivity.class, scenic).setup().get();
        assertEquals("http://www.ads.example/railtravel/trainTravelAPP/html/scenic/index.html?scenicId=202&usrIds=" + PHONE,
                loaded(web(shop.getWindow().getDecorView())));

        View trip = rows(main, TripFragment.class).getChildAt(1);
        assertEquals("首单立减", text(trip, R.id.tv_rebate));
        trip.performClick();
        Intent car = next(main, FindWebViewActivity.class);
        assertEquals(4, car.getIntExtra("type", 0));
        assertEquals("http://www.ads.example/railtravel/trainTravelAPP/html/trip/index.html?tripId=2", car.getStringExtra("url"));
    }

    @Test
    public void offerRowReusedForAnOfferWithoutRebateOrDetailsShowsNone() {
        NewMainActivity main = openFind();
        RecyclerView hotels = rows(main, HotelFragment.class);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FindNewModel, ?> adapter = (BaseQuickAdapter<FindNewModel, ?>) hotels.getAdapter();
        View first = hotels.getChildAt(0);
        // The only data is an offer parsed from JSON that has just a link. The row view that held
        // a full offer is reused for it, so binding must clear the old rebate and details.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"linkUrl\":\"x\"}", FindNewModel.class))));
        waitFor(() -> hotels.getChildCount() == 1);
        assertSame(first, hotels.getChildAt(0));
        assertEquals("", text(first, R.id.tv_rebate));
        assertEquals("", text(first, R.id.tv_details));
    }

    @Test
    public void offerPagesEndTheirRefreshWhenTheServerCannotBeReached() throws Exception {
        // With the server stopped and the proxy on a closed port, every page's first request
        // fails.
        server.stop();
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.bnv_tab)).setSelectedItemId(R.id.menu_find);
            Class<?>[] pages = {HotelFragment.class, ScenicSpotFragment.class, TripFragment.class};
            for (Class<?> page : pages) {
                waitFor(() -> page(main, page) != null && page(main, page).getView() != null);
            }
            // Each page starts its refresh a moment after it is shown; the failed answer must end it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Class<?> page : pages) {
                waitFor(() -> !refreshing(page(main, page).getView().findViewById(R.id.srl_refresh)));
            }
        } finally {
            startServer();
        }
    }

    @Test
    public void trainPageAsksForLoginAndFollowsLoginAndLogout() {
        NewMainActivity main = openFind();
        TabLayout tabs = main.findViewById(R.id.tb_find);
        ViewPager pager = main.findViewById(R.id.vp_find);
        Fragment page = page(main, TrainTicketsFragment.class);
        WebView train = web(page.getView());
        // While logged out, the token part of the address is the text "null".
        assertEquals(TRAIN + "null", loaded(train));
        tabs.getTabAt(1).select();
        waitFor(() -> pager.getCurrentItem() == 1);
        // Showing the train page while logged out asks for a login, and cancelling it sends the
        // pager back to page 0.
        assertEquals("是否登录?", dialogText());
        press(R.id.tv_cancel);
        assertEquals(0, pager.getCurrentItem());

        tabs.getTabAt(1).select();
        waitFor(() -> pager.getCurrentItem() == 1);
        press(R.id.tv_confirm);
        Intent login = next(main, LogInActivity.class);
        // A login started from the train page carries type 13.
        assertEquals(13, login.getIntExtra("type", 0));
        logInFrom(login);
        String token = CustomApplication.userBean.getToken();
        assertFalse(token.isEmpty());
        assertEquals(TRAIN + token, loaded(train));

        train.loadUrl("https://wx.17u.cn/cooperators/webapp/train/order.html");
        page.getView().findViewById(R.id.v_exit).performClick();
        // With a login, the exit view reloads the train address with the token, leaving the order
        // page.
        assertEquals(TRAIN + token, loaded(train));

        follow(train, "https://wx.17u.cn/cooperators/webapp/train/list.html");
        main.onBackPressed();
        assertEquals(1, shadowOf(train).getGoBackInvocations());
        // With no history left to go back to, the next back press falls through to the exit
        // dialog.
        shadowOf(train).setCanGoBack(false);
        main.onBackPressed();
        // The exit dialog is kept, because the logout dialog below becomes the latest one.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出应用", dialogText());

        // Logging out in the settings reloads the page without a token and goes back to the hotel page.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.bt_login).performClick();
        assertEquals("退出登录?", dialogText());
        press(R.id.tv_confirm);
        // Logging out reloads the train page with "null" as the token and returns the pager to
        // page 0.
        assertEquals(TRAIN + "null", loaded(train));
        assertEquals(0, pager.getCurrentItem());

        exit.findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginFromAnOfferPromptKeepsThePageAndGivesTheTrainPageTheToken() {
        NewMainActivity main = openFind();
        TabLayout tabs = main.findViewById(R.id.tb_find);
        ViewPager pager = main.findViewById(R.id.vp_find);
        tabs.getTabAt(3).select();
        waitFor(() -> pager.getCurrentItem() == 3 && rows(main, TripFragment.class).getChildCount() > 0);
        rows(main, TripFragment.class).getChildAt(0).performClick();
        press(R.id.tv_confirm);
        Intent login = next(main, LogInActivity.class);
        // A login started from the travel page carries type 16, and afterwards the pager stays on
        // page 3.
        assertEquals(16, login.getIntExtra("type", 0));
        logInFrom(login);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(TRAIN + CustomApplication.userBean.getToken(), loaded(web(page(main, TrainTicketsFragment.class).getView())));
    }

    @Test
    public void findWebPageWalksTheWebHistoryBeforeClosing() {
        Intent intent = new Intent().putExtra("type", 1)
                .putExtra("url", "http://www.ads.example/railtravel/trainTravelAPP/html/hotel/index.html?hotelId=1");
        // The first pass closes with the back key and the second with the toolbar's up button.
        // Each pass expects the first press to go back one web page and the second to finish the
        // activity without another goBack.
        for (int up = 0; up < 2; up++) {
            FindWebViewActivity page = Robolectric.buildActivity(FindWebViewActivity.class, intent).setup().get();
            assertEquals("惠出行", text(page.findViewById(R.id.toolbar), R.id.tv_title));
            WebView w = web(page.getWindow().getDecorView());
            assertEquals(intent.getStringExtra("url"), loaded(w));
            follow(w, "http://www.ads.example/railtravel/trainTravelAPP/html/hotel/room.html");
            for (int i = 0; i < 2; i++) {
                if (up == 1) {
                    shadowOf(page).clickMenuItem(android.R.id.home);
                } else {
                    page.onBackPressed();
                }
                assertEquals(1, shadowOf(w).getGoBackInvocations());
                assertEquals(i == 1, page.isFinishing());
            }
        }
    }

    @Test
    public void olderFindFragmentListsDiscoveriesAndOpensEachByItsType() {
        // A plain activity hosts the older fragment, which is added straight into the content
        // view.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_find);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<FindModel, ?> adapter = (BaseQuickAdapter<FindModel, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        // Beijing's and the nationwide discoveries, none from Shanghai.
        assertEquals(6, adapter.getData().size());
        List<FindModel> shown = adapter.getData();
        // The refresh control sits in the last row, after the discoveries.
        row(list, adapter.getItemCount() - 1).findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> adapter.getData() != shown);
        assertEquals(6, adapter.getData().size());

        // Type "5" rows carry the advert label and open AdvWebViewActivity with the link and the
        // name. Every other type opens DetailsWebViewActivity with the type parsed as an int. Type
        // "1" rows are also labelled 景点.
        for (int i = 0; i < adapter.getData().size(); i++) {
            FindModel m = adapter.getData().get(i);
            View r = row(list, i);
            assertEquals(m.getDiscoveryName(), text(r, R.id.tv_title));
            r.performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            if ("5".equals(m.getType())) {
                assertEquals(View.VISIBLE, r.findViewById(R.id.tv_adv_label).getVisibility());
                assertEquals(AdvWebViewActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(m.getDiscoveryUrl(), opened.getStringExtra("url"));
                assertEquals(m.getDiscoveryName(), opened.getStringExtra("title"));
            } else {
                assertEquals(DetailsWebViewActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(Integer.parseInt(m.getType()), opened.getIntExtra("type", 0));
                assertEquals(m.getDiscoveryId(), opened.getIntExtra("discoveryId", 0));
                assertEquals(m.getDiscoveryName(), opened.getStringExtra("discoveryName"));
            }
            if ("1".equals(m.getType())) {
                assertEquals("景点", ((SlantedTextView) r.findViewById(R.id.stv_label)).getText());
            }
        }
    }

    @Test
    public void trainPageExitButtonWithoutLoginAsksToLogInInsteadOfLoading() {
        NewMainActivity main = openFind();
        TabLayout tabs = main.findViewById(R.id.tb_find);
        tabs.getTabAt(1).select();
        waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_find)).getCurrentItem() == 1);
        // The login dialog is dismissed with back, so the train page stays without a token when
        // the exit view is tapped.
        ShadowDialog.getLatestDialog().onBackPressed();
        Fragment page = page(main, TrainTicketsFragment.class);
        WebView train = web(page.getView());
        train.loadUrl("https://wx.17u.cn/cooperators/webapp/train/order.html");
        Dialog before = ShadowDialog.getLatestDialog();
        page.getView().findViewById(R.id.v_exit).performClick();
        // The exit view opened a new login dialog and did not reload, so the order page is still
        // loaded.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals("是否登录?", dialogText());
        assertEquals("https://wx.17u.cn/cooperators/webapp/train/order.html", loaded(train));
        press(R.id.tv_confirm);
        assertEquals(13, next(main, LogInActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void findWebPageHandsOtherSchemesToTheSystemAndKeepsWebLinks() {
        Intent intent = new Intent().putExtra("type", 4)
                .putExtra("url", "http://www.ads.example/railtravel/trainTravelAPP/html/trip/index.html?tripId=1");
        FindWebViewActivity page = Robolectric.buildActivity(FindWebViewActivity.class, intent).setup().get();
        WebView w = web(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(w).getWebViewClient();
        // A web link returns false, so the web view loads it itself. A tel link returns true and
        // is handed to the system as an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(w, link("https://www.ads.example/railtravel/pay.html")));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(w, link("tel:4001234567")));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    private static WebResourceRequest link(String url) {
        // A main-frame GET request that has a gesture, no redirect and no headers, with only the
        // address varying.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void olderFindFragmentKeepsItsRowsWhenTheServerIsDown() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_find);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list's top moves down while the refresh spinner shows, so a top of 0 is taken as no
        // refresh running.
        waitFor(() -> adapter.getData().size() > 0 && list.getTop() == 0);
        List<?> shown = adapter.getData();
        View refresh = row(list, adapter.getItemCount() - 1).findViewById(R.id.tv_refresh);
        server.stop();
        // A server that takes the request and never answers, then goes away.
        ServerSocket mute = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(mute.getLocalPort()));
        try {
            refresh.performClick();
            waitFor(() -> list.getTop() > 0);
            mute.close();
            // The failed answer folds the spinner away and leaves the rows as they were.
            waitFor(() -> list.getTop() == 0);
            // The adapter still holds the same list object, so the failure replaced no rows.
            assertSame(shown, adapter.getData());
        } finally {
            // The socket is closed again here in case the test failed before the first close, and
            // a second close does nothing.
            mute.close();
            startServer();
        }
    }
}
