/*
 * Shared helpers for the My tab tests, on top of AppTestBase. Each test starts logged out because
 * the static user in CustomApplication is cleared first. The helpers open the main screen on its
 * My tab, log in and follow an entry to its screen, and click views to collect the intent they
 * start. Others read text from screens and dialogs, wait for lists to fill, post form requests
 * straight to the local server, and run steps while every request is answered with 503.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** The My tab of the main screen and the screens it opens. */
abstract class MyTabTestBase extends AppTestBase {
    /**
     * The seed user's phone. openLoggedIn pairs it with password 123456, and tests build request
     * forms and expected texts from it.
     */
    static final String PHONE = "13800138000";

    @Before
    public void loggedOut() {
        // The user lives in a static field, so without this the login from one test would carry
        // into the next.
        CustomApplication.userBean = null;
    }

    /** The main screen with its My tab selected. */
    static ActivityController<NewMainActivity> openMyTab() {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bnv_tab)).setSelectedItemId(R.id.menu_my);
        main.get().getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Clicks the view and returns the screen it started, or null. */
    static Intent click(Activity screen, View view) {
        view.performClick();
        // The main looper is advanced so the click's posted work runs before the started intent is
        // read.
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs everything due by then,
        // including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails early if the intent names another screen, before an activity is built from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs the seed user in and opens the screen behind a My tab entry. */
    static <T extends Activity> T openLoggedIn(int entry, Class<T> cls) {
        return openLoggedIn(PHONE, "123456", entry, cls);
    }

    static <T extends Activity> T openLoggedIn(String phone, String password, int entry, Class<T> cls) {
        // The login comes before the tab is built, so the tab sees the logged-in user when it is
        // first created.
        logIn(phone, password);
        Activity main = openMyTab().get();
        // A guarded entry clicked while logged out yields a null intent, which would fail inside
        // start with a NullPointerException.
        return start(cls, click(main, main.findViewById(entry)));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        // Works only for dialogs whose layout has a tv_content text view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Whether the latest dialog shows a text view with this text. */
    static boolean dialogShows(String wanted) {
        // Walks the dialog's decor view tree breadth-first, so any dialog layout works. A match
        // counts only while the dialog is still showing.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && wanted.contentEquals(((TextView) v).getText())) {
                return ShadowDialog.getLatestDialog().isShowing();
            }
            // The loop condition ends at once for leaf views, which are not ViewGroups.
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return false;
    }

    static void confirmDialog() {
        // Works only for dialogs with a tv_confirm view; idle lets the confirm action run before
        // the caller checks its effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** Waits for the list to show n rows, laid out. */
    static RecyclerView rows(RecyclerView list, int n) {
        // Both checks are needed: the adapter can already hold n items before layout has made any
        // child views, and row lookups need laid-out children.
        waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
        return list;
    }

    /** A call to the server made elsewhere (another screen or device), for setting up state. */
    static String post(String name, String form) throws Exception {
        // A name starting with a slash is used as the full path. Any other name gets the
        // /railtravel/ prefix, so getHistory goes to /railtravel/getHistory.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + (name.startsWith("/") ? name : "/railtravel/" + name)).openConnection();
        // setDoOutput with a written body makes the request a POST carrying the form.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token. An empty body would throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Runs the steps while every service answers 503 (down), then returns how many IP lookups reached it. */
    static int whileServicesAnswer503(Runnable steps) throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            // Only paths containing getIpInfo are counted, but every request, counted or not, gets
            // 503 with no body.
            if (ex.getRequestURI().getPath().contains("getIpInfo")) requests.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // Requests routed through the proxy port now reach this server. The finally block restores
        // the normal server's port and stops this one even if the steps throw.
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            down.stop(0);
        }
        return requests.get();
    }
}
