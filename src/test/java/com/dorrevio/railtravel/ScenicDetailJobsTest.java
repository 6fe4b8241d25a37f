/*
 * Opens ScenicDetailActivity for fixed spot ids and checks its header, the ticket and notice tabs,
 * the related list and the floating ticket button, with every test starting logged out. Small
 * static helpers here build touch sequences, read the last started intent and list the section
 * titles, and SearchJobsTest imports some of them. The open helper blocks until either the address
 * or the empty-ticket view appears, so spots with and without tickets can share it. Recreation and
 * the opening-time parser get tests of their own.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.fragment.NoticeFragment;
import com.dorrevio.railtravel.news.model.bean.StickinessModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** ScenicDetailActivity with its ticket and notice tabs, related list and floating ticket button. */
public class ScenicDetailJobsTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // CustomApplication.userBean is static and outlives a single test, so it is cleared first;
        // the reserve step relies on this to see the login prompt.
        CustomApplication.userBean = null;
    }

    private static ScenicDetailActivity open(int id) {
        ScenicDetailActivity a = Robolectric.buildActivity(ScenicDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Waiting on either view lets spot 103, which has no tickets, and spot 999, which has no
        // detail, return as well as 101.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_scenic_address_detail)).length() > 0
                || a.findViewById(R.id.tv_ticket_empty).getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap (DOWN, UP) or, with a distance, a drag (DOWN, MOVE, UP) on the view. */
    static void touch(View v, float dragBy) {
        // All events share one timestamp and differ only in action and x position, starting at (5,
        // 5).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // With dragBy 200 the UP lands 200 px right of the DOWN, so the button sees a drag and not
        // a click.
        if (dragBy > 0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5 + dragBy, 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5 + dragBy, 5, 0));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The intent that the activity started last, which must be for that screen. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous one.
        Intent intent = next(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the activity last started, with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The titles of the pinned section rows of a list. */
    static String heads(RecyclerView rv) {
        List<String> heads = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Only StickinessModel items are section rows; content rows are skipped.
            if (o instanceof StickinessModel) {
                heads.add(((StickinessModel) o).getTitleName());
            }
        }
        // The list's toString gives the "[a, b, c]" form that the tests compare against.
        return heads.toString();
    }

    /** A pull down (dy > 0, refresh) or up (dy < 0, load more) on a refresh layout. */
    static void pull(View srl, int dy) {
        long t = SystemClock.uptimeMillis();
        // Pull down starts 60 px from the top and pull up 60 px from the bottom; for example dy =
        // -600 on a 1000 px layout starts at 940, moves to 880, then ends at 340.
        int y = dy > 0 ? 60 : srl.getHeight() - 60;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy / 10, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Whether the refresh layout's header shows its spinner. */
    static boolean refreshing(View srl) {
        return ((ViewGroup) ((ViewGroup) srl).getChildAt(0)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailTicketsNoticeRelatedAndTicketButton() {
        ScenicDetailActivity a = open(101);
        assertEquals("故宫博物院", text(a, R.id.tv_iv_title));
        assertEquals("08:30-17:00", text(a, R.id.tv_scenic_open_time_detail));

        // 门票页：儿童、成人、老人三组，每组一张票
        RecyclerView tickets = a.findViewById(R.id.rv_ticket);
        // Six rows: a heading row and one ticket row for each of the three groups.
        waitFor(() -> tickets.getChildCount() == 6);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View row = tickets.findViewHolderForAdapterPosition(i).itemView;
            // Even positions are heading rows read from tv_title, odd positions are ticket rows
            // read from tv_ticket_name.
            rows.add(((TextView) row.findViewById(i % 2 == 0 ? R.id.tv_title : R.id.tv_ticket_name)).getText().toString());
        }
        assertEquals("[【儿童票】 门票, 故宫学生票, 【成人票】 门票, 故宫成人票, 【老人票】 门票, 故宫老人票]", rows.toString());

        // Position 3 is the adult ticket, whose id 1001 comes back in the booking intent.
        View adult = tickets.findViewHolderForAdapterPosition(3).itemView;
        adult.findViewById(R.id.tv_notice).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("需提前1天预订", ((TextView) notice.findViewById(R.id.tv_notice_order_rules)).getText().toString());
        notice.dismiss();

        // 未登录：先问是否登录，确认后去登录页（type 12）
        adult.findViewById(R.id.tv_reserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the prompt starts the login screen with type 12 instead of booking.
        assertEquals(12, next(a).getIntExtra("type", 0));
        logIn("13800138000", "123456");
        // The same row, tapped again after logIn, now books directly.
        adult.findViewById(R.id.tv_reserve).performClick();
        Intent book = next(a);
        assertEquals(TicketWebViewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101, book.getIntExtra("sceneryId", 0));
        assertEquals(1001, book.getIntExtra("ticketId", 0));

        // 须知页
        View noticePage = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The loop keeps the view of the last NoticeFragment found among the activity's
            // fragments.
            noticePage = f instanceof NoticeFragment ? f.getView() : noticePage;
        }
        TextView reminder = noticePage.findViewById(R.id.tv_notice);
        assertEquals("实行实名制预约，请提前7天预约。", reminder.getText().toString().trim());

        // 相关：景点、游记、行程三组，各有标题行
        assertEquals("[相关景点, 热门游记, 推荐行程]", heads(a.findViewById(R.id.rv_relevant)));

        // 悬浮车票按钮：点按打开车票页，拖动不算点击
        View button = a.findViewById(R.id.iv_train_tickets);
        // A 200 px drag starts nothing; only the plain tap after it opens the ticket page.
        touch(button, 200);
        assertNull(next(a));
        touch(button, 0);
        assertEquals(TicketWebViewActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void ticketAndNoticeTabsComeBackWhenTheScreenIsRecreated() {
        Intent intent = new Intent().putExtra("id", 101);
        ActivityController<ScenicDetailActivity> c = Robolectric.buildActivity(ScenicDetailActivity.class, intent).setup();
        // Both tab fragments must exist before the state is saved, or the bundle would have no
        // tabs to bring back.
        waitFor(() -> c.get().getSupportFragmentManager().getFragments().size() == 2);
        Bundle state = new Bundle();
        // pause, saveInstanceState, stop and destroy replay a screen being taken down by the
        // system, leaving the tab state in the bundle.
        c.pause().saveInstanceState(state).stop().destroy();
        // setup(state) hands that bundle to a new activity, as a recreation would.
        ScenicDetailActivity a = Robolectric.buildActivity(ScenicDetailActivity.class, intent).setup(state).get();
        waitFor(() -> a.findViewById(R.id.rv_ticket) != null && ((RecyclerView) a.findViewById(R.id.rv_ticket)).getChildCount() == 6);
        // After the restore, index 1 holds the notice tab, and its text must load again as before.
        Fragment notice = a.getSupportFragmentManager().getFragments().get(1);
        assertEquals("实行实名制预约，请提前7天预约。", ((TextView) notice.getView().findViewById(R.id.tv_notice)).getText().toString().trim());
    }

    @Test
    public void anOpeningTimeOnOneLineIsShown() {
        // The label and colon are stripped, leaving only the time range.
        assertEquals("08:30-17:00", ScenicDetailActivity.getNewContent("开放时间:08:30-17:00"));
    }

    @Test
    public void spotWithoutTicketsRaidersAndRelatedRows() {
        ScenicDetailActivity a = open(103);
        // Spot 103 has no tickets, so the empty view takes the place of the ticket detail.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_ticket_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_ticket_detail).getVisibility());
        a.findViewById(R.id.rl_scenic_characteristic).performClick();
        // The characteristic row opens the web detail with type 7, the spot's id as discoveryId
        // and its raiders HTML.
        Intent raiders = started(a, DetailsWebViewActivity.class);
        assertEquals(7, raiders.getIntExtra("type", 0));
        assertEquals(103, raiders.getIntExtra("discoveryId", 0));
        assertEquals("<p>长廊与十七孔桥是必看之处。</p>", raiders.getStringExtra("scenicRaiders"));

        // 相关：[相关景点] 故宫 八达岭 天坛 [热门游记] 3条 [推荐行程] 4条
        RecyclerView rel = a.findViewById(R.id.rv_relevant);
        // Positions count the section rows: 0 is 相关景点, 1 is 故宫 (id 101), 4 is 热门游记, 5 is its first
        // note, 8 is 推荐行程 and 9 is its first trip.
        row(rel, 1).performClick();
        assertEquals(101, started(a, ScenicDetailActivity.class).getIntExtra("id", 0));
        row(rel, 5).performClick();
        Intent note = started(a, DetailsWebViewActivity.class);
        assertEquals(4, note.getIntExtra("type", 0));
        assertTrue(note.getStringExtra("childUrl").contains("noteIds="));
        row(rel, 9).performClick();
        // A trip opens the web detail with type 3, while a note uses type 4.
        assertEquals(3, started(a, DetailsWebViewActivity.class).getIntExtra("type", 0));

        // 不存在的景点：空的详情，不打开景点特色
        ScenicDetailActivity none = open(999);
        assertEquals("", text(none, R.id.tv_iv_title));
        // For the unknown spot 999 the characteristic row starts nothing.
        none.findViewById(R.id.rl_scenic_characteristic).performClick();
        assertNull(next(none));
    }
}
