/*
 * Covers the Destination tab of the main screen, the city guide, the other-city page with its
 * three tabs, and the paged trip list. Each test builds a screen under Robolectric, waits for the
 * data from the test server, and then clicks through rows, grids and shortcuts. It checks the
 * class and extras of each activity that gets started. Several tests also switch the city through
 * CityChoiceActivity, and these rely on position 1 of the hot grid being 上海. The last test makes
 * requests fail on purpose, to show that a refresh still ends.
 */
package com.dorrevio.railtravel;

import static com.dorrevio.railtravel.ScenicDetailJobsTest.follow;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.heads;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.next;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.pull;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.refreshing;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.row;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.started;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.text;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.destination.DestinationOtherActivity;
import com.dorrevio.railtravel.news.module.destination.DestinationTripMoreActivity;
import com.dorrevio.railtravel.news.module.destination.SeachActivity;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationScenicFragment;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationTravelsFragment;
import com.dorrevio.railtravel.news.module.destination.fragment.DestinationTripFragment;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.dorrevio.railtravel.news.module.main.fragment.DestinationFragment;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/** The Destination tab, the city guide, the other-city page with its three tabs, and the trip list. */
public class DestinationJobsTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // The login and the current city live in static fields shared by every test, so both are
        // reset here. Being logged out makes the ticket shortcuts ask for a login first.
        CustomApplication.userBean = null;
        CustomApplication.city = "北京";
    }

    /**
     * Only a visible instance counts, because tab fragments can stay attached while hidden.
     * Returning null rather than throwing lets waitFor keep polling until the fragment appears.
     */
    private static Fragment fragment(Activity a, Class<?> cls) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The titles of the advert pages that a pager shows. */
    private static String adverts(ViewPager vp) {
        // The titles go into a sorted set, which drops repeated pages and fixes the order, so the
        // result is a string like "[A, B]" whatever the pager's child order.
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < vp.getChildCount(); i++) {
            titles.add(((TextView) vp.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles.toString();
    }

    /**
     * Reads the adapter's data at the position, so section-title entries are counted alongside
     * content rows.
     */
    private static Object item(RecyclerView rv, int i) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(i);
    }

    @Test
    public void destinationTab() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_tab)).setSelectedItemId(R.id.menu_destination);
        waitFor(() -> fragment(main, DestinationFragment.class) != null);
        View tab = fragment(main, DestinationFragment.class).getView();
        RecyclerView rv = tab.findViewById(R.id.rv_destination);
        waitFor(() -> heads(rv).equals("[热门景点, 行程推荐, 周边, 热门游记]"));
        View head = row(rv, 0);
        waitFor(() -> adverts(head.findViewById(R.id.vp_destination_adv)).equals("[北京游玩攻略, 目的地精选]"));
        // 热门景点只取前三个：故宫、颐和园、天坛，然后是行程标题
        assertTrue(item(rv, 4) instanceof com.dorrevio.railtravel.news.model.bean.StickinessModel);

        View srl = tab.findViewById(R.id.srl_refresh);
        // A downward pull of 600 starts a refresh, and the wait checks that it also ends.
        pull(srl, 600);
        assertTrue(refreshing(srl));
        waitFor(() -> !refreshing(srl));

        // Clears any activities queued while loading, so each started() call below sees only the
        // one its own click opened.
        shadowOf(main).clearNextStartedActivities();
        row(rv, 2).performClick();
        assertEquals(101, started(main, ScenicDetailActivity.class).getIntExtra("id", 0));
        row(rv, 3).performClick();
        Intent web = started(main, DetailsWebViewActivity.class);
        assertEquals(1, web.getIntExtra("type", 0));
        assertEquals(103, web.getIntExtra("discoveryId", 0));
        row(rv, 6).performClick();
        assertEquals(3, started(main, DetailsWebViewActivity.class).getIntExtra("type", 0));
        // The last row belongs to the travel notes section, which opens type 4 with the note id
        // carried in childUrl.
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();
        web = started(main, DetailsWebViewActivity.class);
        assertEquals(4, web.getIntExtra("type", 0));
        assertTrue(web.getStringExtra("childUrl").contains("noteIds=1"));

        head.findViewById(R.id.ll_city_strategy).performClick();
        assertEquals("北京", started(main, CityDetailsActivity.class).getStringExtra("cityName"));
        int[] shortcuts = {R.id.ll_hot_spots, R.id.ll_itinerary_recommendation, R.id.ll_travel_notes};
        // The shortcuts follow the array's order, so the index doubles as the expected "type"
        // extra, from 0 to 2.
        for (int type = 0; type < 3; type++) {
            head.findViewById(shortcuts[type]).performClick();
            Intent other = started(main, DestinationOtherActivity.class);
            assertEquals(type, other.getIntExtra("type", -1));
            assertEquals("北京", other.getStringExtra("city"));
        }
        head.findViewById(R.id.ll_train_tickets).performClick();
        // While logged out, the ticket shortcut starts nothing and shows the login dialog. After
        // logIn, the same click opens the ticket page.
        assertNull(next(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        logIn("13800138000", "123456");
        head.findViewById(R.id.ll_train_tickets).performClick();
        started(main, TicketWebViewActivity.class);
        tab.findViewById(R.id.ll_seach).performClick();
        started(main, SeachActivity.class);

        // 换城市：选择页（type 5）回送2005，本页换成该城市的内容
        tab.findViewById(R.id.tv_city).performClick();
        CityChoiceActivity choice = follow(main, CityChoiceActivity.class);
        waitFor(() -> ((RecyclerView) ((ViewGroup) choice.findViewById(R.id.indexableLayout)).getChildAt(0)).getAdapter().getItemCount() > 1);
        ((AdapterView<?>) row((RecyclerView) ((ViewGroup) choice.findViewById(R.id.indexableLayout)).getChildAt(0), 0)
                .findViewById(R.id.item_header_city_gridview)).performItemClick(null, 1, 1);
        // The city label changes at once, but the content only changes after the reload, hence the
        // wait for 外滩 in the first scenic row.
        assertEquals("上海", ((TextView) tab.findViewById(R.id.tv_city)).getText().toString());
        waitFor(() -> item(rv, 1) instanceof com.dorrevio.railtravel.news.model.bean.DestinationScenicModel
                && "外滩".equals(((com.dorrevio.railtravel.news.model.bean.DestinationScenicModel) item(rv, 1)).getScenicName()));
    }

    @Test
    public void cityGuide() {
        CityDetailsActivity a = Robolectric.buildActivity(CityDetailsActivity.class,
                new Intent().putExtra("cityName", "北京")).setup().get();
        waitFor(() -> "北京".equals(text(a, R.id.tv_title)));
        assertTrue(text(a, R.id.tv_describe).startsWith("北京，中华人民共和国首都"));
        int[] grids = {R.id.gv_train_station, R.id.gv_scenic_spot, R.id.gv_travel, R.id.gv_travels, R.id.gv_periphery};
        // The counts pair with the grids array by index, so the train-station grid should show 2
        // cells and the scenic grid 3.
        int[] cells = {2, 3, 6, 3, 1};
        for (int i = 0; i < grids.length; i++) {
            assertEquals(cells[i], ((AdapterView<?>) a.findViewById(grids[i])).getAdapter().getCount());
        }

        ((AdapterView<?>) a.findViewById(R.id.gv_train_station)).performItemClick(null, 0, 0);
        Intent station = started(a, DetailsWebViewActivity.class);
        assertEquals(6, station.getIntExtra("type", 0));
        assertEquals("北京南站", station.getStringExtra("stationNames"));
        ((AdapterView<?>) a.findViewById(R.id.gv_scenic_spot)).performItemClick(null, 0, 0);
        assertEquals(101, started(a, ScenicDetailActivity.class).getIntExtra("id", 0));
        ((AdapterView<?>) a.findViewById(R.id.gv_travel)).performItemClick(null, 0, 0);
        Intent trip = started(a, DetailsWebViewActivity.class);
        assertEquals(3, trip.getIntExtra("type", 0));
        assertTrue(trip.getStringExtra("childUrl").endsWith("dstIds=1"));
        ((AdapterView<?>) a.findViewById(R.id.gv_travels)).performItemClick(null, 0, 0);
        assertEquals(4, started(a, DetailsWebViewActivity.class).getIntExtra("type", 0));
        ((AdapterView<?>) a.findViewById(R.id.gv_periphery)).performItemClick(null, 0, 0);
        assertEquals(102, started(a, ScenicDetailActivity.class).getIntExtra("id", 0));

        int[] more = {R.id.tv_scenic_spot_more, R.id.tv_travel, R.id.tv_travels};
        for (int type = 0; type < 3; type++) {
            a.findViewById(more[type]).performClick();
            Intent other = started(a, DestinationOtherActivity.class);
            assertEquals(type, other.getIntExtra("type", -1));
            assertEquals("北京", other.getStringExtra("city"));
        }
        a.findViewById(R.id.ll_seach).performClick();
        started(a, SeachActivity.class);

        View srl = a.findViewById(R.id.srl_refresh);
        // 加载后回到顶部的滚动要到绘制时才结束
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.sv_city_details).computeScroll();
        pull(srl, 600);
        assertTrue(refreshing(srl));
        waitFor(() -> !refreshing(srl));

        // 悬浮车票按钮：未登录先问登录（type 10），登录后点按打开车票页，拖动不算点击
        View button = a.findViewById(R.id.iv_train_tickets);
        // A touch with no movement counts as a tap. While logged out it opens a dialog, and
        // confirming that dialog starts a login of type 10.
        touch(button, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(10, next(a).getIntExtra("type", 0));
        logIn("13800138000", "123456");
        // A touch that moves 200 counts as a drag, so even when logged in it starts nothing. A
        // still touch opens the ticket page.
        touch(button, 200);
        assertNull(next(a));
        touch(button, 0);
        started(a, TicketWebViewActivity.class);
    }

    /**
     * Returns an empty list while the fragment is not visible, so the waits can poll before the
     * tab is shown without a null fragment.
     */
    private static java.util.List<?> data(Activity a, Class<?> fragment) {
        Fragment f = fragment(a, fragment);
        return f == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.rv_destination_other)).getAdapter()).getData();
    }

    @Test
    public void otherCityTabsAndTripList() {
        DestinationOtherActivity a = Robolectric.buildActivity(DestinationOtherActivity.class,
                new Intent().putExtra("type", 0).putExtra("city", "北京")).setup().get();
        View srl = a.findViewById(R.id.srl_refresh);
        ViewPager ads = a.findViewById(R.id.vp_destination_adv);
        // The three conditions are checked together, so the tab's rows, the end of its refresh and
        // its own advert must all be in place.
        waitFor(() -> data(a, DestinationScenicFragment.class).size() == 4 && !refreshing(srl)
                && adverts(ads).equals("[热门景点门票特惠]"));
        // 每个标签页各自的广告位和内容，各自结束刷新（2004）
        a.findViewById(R.id.ll_itinerary_recommendation).performClick();
        waitFor(() -> data(a, DestinationTripFragment.class).size() == 10 && !refreshing(srl)
                && adverts(ads).equals("[精选行程]"));
        a.findViewById(R.id.ll_travel_notes).performClick();
        waitFor(() -> data(a, DestinationTravelsFragment.class).size() == 3 && !refreshing(srl)
                && adverts(ads).equals("[游记征集]"));

        // 换城市（type 6，回送2006）：当前标签页按新城市重新加载
        a.findViewById(R.id.tv_city).performClick();
        CityChoiceActivity choice = follow(a, CityChoiceActivity.class);
        RecyclerView cities = (RecyclerView) ((ViewGroup) choice.findViewById(R.id.indexableLayout)).getChildAt(0);
        waitFor(() -> cities.getAdapter().getItemCount() > 1);
        ((AdapterView<?>) row(cities, 0).findViewById(R.id.item_header_city_gridview)).performItemClick(null, 1, 1);
        assertEquals("上海", text(a, R.id.tv_city));
        // After the city change only the travel-notes tab, the one on show, reloads, and Shanghai
        // has one note.
        waitFor(() -> data(a, DestinationTravelsFragment.class).size() == 1 && !refreshing(srl));

        // 行程推荐列表：先取10条，上拉再取，只添上新的一条，之后没有更多
        DestinationTripMoreActivity more = Robolectric.buildActivity(DestinationTripMoreActivity.class,
                new Intent().putExtra("city", "北京")).setup().get();
        RecyclerView trips = more.findViewById(R.id.rv_destination_travels_more);
        waitFor(() -> trips.getAdapter().getItemCount() == 10);
        row(trips, 9);
        // A negative distance pulls up, which asks for the next page. Only one new trip arrives,
        // so the count goes from 10 to 11.
        pull(more.findViewById(R.id.srl_refresh), -600);
        waitFor(() -> trips.getAdapter().getItemCount() == 11);
        row(trips, 10).performClick();
        Intent trip = started(more, DetailsWebViewActivity.class);
        assertEquals(3, trip.getIntExtra("type", 0));
        assertEquals("北京古北水镇", trip.getStringExtra("discoveryName"));
    }

    @Test
    public void refreshesEndWhenTheServerCannotBeReached() throws Exception {
        DestinationOtherActivity a = Robolectric.buildActivity(DestinationOtherActivity.class,
                new Intent().putExtra("type", 1).putExtra("city", "北京")).setup().get();
        View srl = a.findViewById(R.id.srl_refresh);
        waitFor(() -> data(a, DestinationTripFragment.class).size() == 10 && !refreshing(srl));
        // A socket is bound to a free port and then closed at once, so that port refuses
        // connections and requests routed through it as the proxy fail. The old proxy port is put
        // back in the finally block.
        String port = System.getProperty("http.proxyPort");
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        try {
            pull(srl, 600);
            assertTrue(refreshing(srl));
            waitFor(() -> !refreshing(srl));
            // The failed refresh still ends and leaves the ten trips already shown.
            assertEquals(10, data(a, DestinationTripFragment.class).size());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
