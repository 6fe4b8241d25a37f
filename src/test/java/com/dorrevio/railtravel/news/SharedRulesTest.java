/*
 * Exercises the app-wide helpers directly, without the server. Each widget test builds a bare
 * AppCompatActivity under Robolectric as its host and feeds it touches, clicks or fragment
 * transactions. The event-bus test records deliveries in a Listener object. The other tests
 * compare helper results with fixed strings.
 */
package com.dorrevio.railtravel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.common.HandleBackInterface;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.utils.UtilsDate;
import com.dorrevio.railtravel.news.utils.UtilsHandleBack;
import com.dorrevio.railtravel.news.utils.UtilsString;
import com.dorrevio.railtravel.news.model.bean.HomeScenicModel;
import com.dorrevio.railtravel.news.widget.CommonDialog;
import com.dorrevio.railtravel.news.widget.CommonView;
import com.dorrevio.railtravel.news.widget.FreeView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared rules that the screens rest on: events, tag stripping, dates, Back hand-off, drag or click. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(Event event) {
            got.add(event.getCode() + ":" + event.getContent());
        }
    }

    @Test
    public void eventsReachARegisteredSubscriberOnceAndStopAfterUnregistering() {
        Listener listener = new Listener();
        // Registered twice on purpose. The single entry expected in got shows that a repeat
        // registration neither throws nor doubles delivery.
        UtilsEventBus.register(listener);
        UtilsEventBus.register(listener);
        UtilsEventBus.sendEvent(new Event<>(1002, "上海"));
        UtilsEventBus.unregister(listener);
        // Sent after unregistering, so it must not reach got.
        UtilsEventBus.sendEvent(new Event<>(1003, "杭州"));
        assertEquals("[1002:上海]", listener.got.toString());
    }

    @Test
    public void tagsAndEntitiesAreStrippedFromContent() {
        // Tags, the &nbsp; entity, the newline and the spaces all go, leaving only the text runs
        // joined together. A null input gives an empty string, not an exception.
        assertEquals("故宫博物院开放", UtilsString.delTagsForContent("<p>故宫&nbsp;<b>博物院</b></p>\n 开放"));
        assertEquals("", UtilsString.delTagsForContent(null));
    }

    @Test
    public void serverDatesAreReformattedAndUnreadableOnesKept() {
        // Full server timestamps are reparsed into the requested pattern. A date-only string in
        // the same pattern comes back unchanged.
        assertEquals("08:30", UtilsDate.stringFormat("2026-12-15 08:30:00", "HH:mm"));
        assertEquals("2026-12-15", UtilsDate.stringFormat("2026-12-15", "yyyy-MM-dd"));
        assertEquals("周二", UtilsDate.getWeek("2026-12-15 08:30"));
        // An unparsable value such as 明天 is returned as given by stringFormat, while getWeek gives
        // an empty string for it.
        assertEquals("明天", UtilsDate.stringFormat("明天", "HH:mm"));
        assertEquals("", UtilsDate.getWeek("明天"));
    }

    /**
     * A page that always claims Back and records that it was asked, so the test can see which
     * fragments the helper consulted.
     */
    public static class Page extends Fragment implements HandleBackInterface {
        boolean asked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            asked = true;
            return true;
        }
    }

    @Test
    public void backGoesOnlyToTheVisiblePage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        // The container needs an id so that fragments can be added to it by id.
        box.setId(android.R.id.custom);
        host.setContentView(box);
        Page shown = new Page();
        Page hidden = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, hidden)
                .add(android.R.id.custom, shown).hide(hidden).commitNow();
        assertTrue(UtilsHandleBack.handleBackPress(host));
        assertTrue(shown.asked);
        assertFalse(hidden.asked);

        host.getSupportFragmentManager().beginTransaction().hide(shown).commitNow();
        shown.asked = false;
        // With every page hidden, no page is asked and the helper returns false, leaving Back to
        // the activity.
        assertFalse(UtilsHandleBack.handleBackPress(host));
        assertFalse(shown.asked);
    }

    @Test
    public void aTapClicksTheFloatingButtonAndADragMovesItWithoutClicking() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FreeView button = new FreeView(host, null);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        host.setContentView(button);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A one-pixel move between down and up still counts as a tap, so the listener fires and
        // isDrag stays false.
        touch(button, MotionEvent.ACTION_MOVE, 11, 11);
        touch(button, MotionEvent.ACTION_UP, 11, 11);
        assertEquals(1, clicks[0]);
        assertFalse(button.isDrag());

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A 190-pixel move makes it a drag: no click, and isDrag is still true after the finger
        // lifts.
        touch(button, MotionEvent.ACTION_MOVE, 200, 10);
        touch(button, MotionEvent.ACTION_UP, 200, 10);
        assertEquals(1, clicks[0]);
        assertTrue(button.isDrag());
    }

    @Test
    public void aOneButtonDialogClosesOnItsButtonAndACardTapReachesItsListener() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Builder type 1 with a single confirm label; tapping tv_confirm must dismiss the dialog.
        new CommonDialog.Builder(host).setContent("提现申请已提交").setBuilderType(1).setConfirm("知道了").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        CommonView card = new CommonView(host);
        HomeScenicModel spot = new HomeScenicModel();
        card.bindCommonView(spot);
        Object[] tapped = {null};
        card.setLisetener(model -> tapped[0] = model);
        card.performClick();
        // The listener receives the very model instance that was bound, not a copy.
        assertSame(spot, tapped[0]);
    }

    /**
     * Calls onTouchEvent directly, bypassing dispatch and parent views. The event is recycled
     * because MotionEvent.obtain draws it from a pool.
     */
    private static void touch(FreeView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
