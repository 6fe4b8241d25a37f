/*
 * Base class for Robolectric tests that drive the real app screens. A StubServer starts once per
 * test class on a free port, and the JVM HTTP proxy properties point at it, so plain http requests
 * from clients that honour those properties go there. Each test starts with frames paused and
 * ButterKnife's click gate open. The helpers poll the main looper until background answers are
 * applied, log in through the login screen, fetch list rows, drive a pull-up gesture, find a
 * WebView and save screenshots.
 */
package com.dorrevio.railtravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.base.CustomApplication;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server, reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by all tests in a class: it starts before the first test and stops after the last.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, which server.port() then reports.
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pauseFrames() throws Exception {
        // The home page swings its invite icon for ever: frames run only when a test advances the clock.
        ShadowChoreographer.setPaused(true);
        // ButterKnife lets one click through per main-looper pass; a test that ends right after a click must not block the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so set takes null as its target.
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Picasso's provider, which the merged manifest of a real build would start.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorrevio.railtravel.com.squareup.picasso");
    }

    /** Idles the main looper until the condition holds (answers arrive on background threads). */
    protected static void waitFor(BooleanSupplier done) {
        // 10-second wall-clock limit. Each round advances the main looper's clock by 50 ms, checks
        // the condition, then sleeps 20 ms of real time so background threads can post their
        // results.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling runs posted tasks and advances the looper clock, which also lets delayed
            // callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reaching the deadline fails the test instead of letting it hang.
        throw new AssertionError("timed out");
    }

    /** Logs in through the app's own login screen with phone and password; returns the screen. */
    protected static LogInActivity logIn(String phone, String password) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled in.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.et_phone.setText(phone);
        login.et_password.setText(password);
        login.logInButton.performClick();
        // Login counts as done only when CustomApplication.userBean is set and the screen has
        // finished itself.
        waitFor(() -> CustomApplication.userBean != null && login.isFinishing());
        return login;
    }

    /** Scrolls the list to the adapter position, lets it lay out, and returns that row. */
    protected static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the view holder exists once the looper has run
        // a layout pass, which waitFor provides.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the refresh layout up with its list at the end, as a user asks for more rows. */
    protected static void pullUp(View refresh, RecyclerView list) {
        // The list must be at its end first: the wait holds until it can no longer scroll down, so
        // the drag goes to the refresh layout instead of scrolling the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        // Each pair is an action and a y offset from 80% of the height: down, a small 40 px upward
        // move, a 600 px upward drag, then release at that point. All events share the timestamp
        // t, and the last argument is the meta state.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -40}, {MotionEvent.ACTION_MOVE, -600},
                {MotionEvent.ACTION_UP, -600}};
        for (int[] m : moves) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], x, y + m[1], 0));
        }
    }

    /** The first WebView in the view tree. */
    protected static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Depth-first search in child order; for a view that is not a ViewGroup the loop condition
        // fails at once and the search returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Draws the activity's window to target/NAME.png. */
    protected static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1 pixel, because createBitmap rejects a zero size, which a window
        // that hasn't been laid out would give.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and the target directory must already
        // exist; a file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
