/*
 * Drives the Home tab of the main screen, and the screens it starts, under Robolectric. It checks
 * what each screen shows and which Intent it sends next. A test builds an activity, waits for its
 * server-fed content, clicks views, then takes the next started Intent from the activity's shadow
 * and checks its class and extras. Screens are chained by hand: the Intent captured from one click
 * is given to open() to build the following screen. Some tests change the server's JSON store or
 * route table through reflection, and most of them restore it in a finally block so later tests
 * see the same data.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.HomeSelectModel;
import com.dorrevio.railtravel.news.model.bean.DestinationScenicModel;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.city.ScreenActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.home.HomeCityMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeScenicMoreActivity;
import com.dorrevio.railtravel.news.module.home.HomeSelectActivity;
import com.dorrevio.railtravel.news.module.home.HomeTravelsMoreActivity;
import com.dorrevio.railtravel.news.module.home.adapter.HomeScenicMoreAdapter;
import com.dorrevio.railtravel.news.module.home.adapter.HomeSelectAdapter;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.widget.HomeScenicView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs of the Home tab and the screens it opens. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Clearing the static user before every test means a ticket or reserve tap always shows the
     * login dialog first, whatever an earlier test did.
     */
    @Before
    public void loggedOut() {
        CustomApplication.userBean = null;
    }

    /** The main screen on its Home tab, with the page loaded and the start-up advert closed. */
    private static NewMainActivity openHome() {
        // setup() takes the activity through create, start and resume, so the Home tab begins
        // loading here.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ViewGroup notes = main.findViewById(R.id.ll_travel_add);
        // Waits for both the travel notes and the advert dialog, because calling dismiss on a
        // dialog that does not exist yet would throw a NullPointerException.
        waitFor(() -> notes.getChildCount() > 0 && ShadowDialog.getLatestDialog() != null);
        // With the advert closed here, a later getLatestDialog in a test refers to a dialog that
        // test opened.
        ShadowDialog.getLatestDialog().dismiss();
        return main;
    }

    /** Clicks the view and returns the screen it started, checking its class. */
    private static Intent click(Activity from, View view, Class<?> expected) {
        view.performClick();
        // Idling the main looper runs any work the click handler posted, so a startActivity queued
        // that way has happened before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the Intent it returns, so the next call gives the
        // following one. If nothing was started it is null, and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The Intent's extras are all the new screen receives, which is how tests pass the Intent
        // captured from the previous screen's click.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a hot city (index in CityChoiceActivity's grid) on the city choice screen started with this intent. */
    private static void chooseCity(Intent intent, int index) {
        CityChoiceActivity choice = open(CityChoiceActivity.class, intent);
        // The hot-city grid appears only after the screen has loaded, so looking it up earlier
        // would return null.
        waitFor(() -> choice.findViewById(R.id.item_header_city_gridview) != null);
        GridView grid = choice.findViewById(R.id.item_header_city_gridview);
        // Passes a null view and uses the position as the id, so index 1 picks the second hot
        // city.
        grid.performItemClick(null, index, index);
        // The pick must close the choice screen; tests then read the chosen city on the screen
        // that opened it.
        assertTrue(choice.isFinishing());
    }

    private static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView list = a.findViewById(id);
        // Both conditions are needed. The adapter count can reach n before layout, when row()
        // would still find no child. n counts header rows too, so 6 on the select screen is one
        // header plus five cities.
        waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
        return list;
    }

    private static List<String> titles(RecyclerView list, int headers) {
        List<String> titles = new ArrayList<>();
        // Starting at headers skips the leading header rows; the rest give their tv_title text in
        // list order.
        for (int i = headers; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The stand-in server's state or routes (to add rows or take an answer away). */
    @SuppressWarnings("unchecked")
    static <T> T serverField(String name) throws Exception {
        // Reads a private field of the server by name. A wrong name throws NoSuchFieldException,
        // and a wrong type surfaces as a ClassCastException where the caller assigns the result.
        java.lang.reflect.Field f = StubServer.class.getDeclaredField(name);
        f.setAccessible(true);
        // The object returned is the server's live state, so a change made through it affects
        // every later request until it is undone.
        return (T) f.get(server);
    }

    @Test
    public void homePageShowsItsSectionsAndRefreshReplacesThem() {
        NewMainActivity main = openHome();
        // The top advert pager holds two pages, and the four hot-city labels follow server order.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_top_adv)).getAdapter().getCount());
        assertEquals(Arrays.asList("北京", "上海", "杭州", "西安"), Arrays.asList(text(main, R.id.tv_city1),
                text(main, R.id.tv_city2), text(main, R.id.tv_city3), text(main, R.id.tv_city4)));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_city_adv)).getAdapter().getCount());
        ViewGroup cards = main.findViewById(R.id.ll_scenic_add);
        ViewGroup notes = main.findViewById(R.id.ll_travel_add);
        assertEquals(2, cards.getChildCount());
        assertEquals("故宫博物院", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, notes.getChildCount());
        ViewPager scenic = main.findViewById(R.id.vp_scenic);
        assertEquals(2, scenic.getAdapter().getCount());
        // The first scenic page holds six cards, which sets the page size behind the two-page
        // count above.
        assertEquals(6, ((HomeScenicView) scenic.getChildAt(0)).getAdapter().getItemCount());
        scenic.setCurrentItem(1);
        // The pager builds the second page's view only after the move, so the dot colours are read
        // once both pages exist.
        waitFor(() -> scenic.getChildCount() == 2);
        assertEquals(R.drawable.bg_shape_blue, shadowOf(main.findViewById(R.id.v_dot2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_shape_grey, shadowOf(main.findViewById(R.id.v_dot1).getBackground()).getCreatedFromResId());

        SmartRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        // With one note removed, only a refill that rebuilds the list brings the count back to
        // exactly four. Adding to what is already there would give seven.
        notes.removeViewAt(0);
        refresh.autoRefresh();
        waitFor(() -> notes.getChildCount() == 4);
        // An always-true wait gives queued work one more pass, so a late second fill would show in
        // the counts below.
        waitFor(() -> true);
        assertEquals(2, cards.getChildCount());
        assertEquals(4, notes.getChildCount());
    }

    @Test
    public void searchFormSendsPlaceTimeAndAtMostFourInterests() {
        NewMainActivity main = openHome();
        Intent choice = click(main, main.findViewById(R.id.rl_place), CityChoiceActivity.class);
        // Index 1 in the hot-city grid is the second city, which the place label then shows.
        chooseCity(choice, 1);
        assertEquals("上海", text(main, R.id.tv_place));

        // Tapping the time row reveals the radio group. The option rb_four is sent as timesel 2.
        main.findViewById(R.id.rl_time).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rg_time).getVisibility());
        main.findViewById(R.id.rb_four).performClick();
        main.findViewById(R.id.rl_interest).performClick();
        int[] boxes = {R.id.cb_parenting, R.id.cb_season, R.id.cb_natural, R.id.cb_vacation, R.id.cb_lovers};
        // Ticks five boxes in order. The fifth is refused with a toast and stays unchecked, while
        // the fourth stays checked.
        for (int id : boxes) {
            main.findViewById(id).performClick();
        }
        assertEquals("最多选择四个", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) main.findViewById(R.id.cb_lovers)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.cb_vacation)).isChecked());

        Intent select = click(main, main.findViewById(R.id.bt_select), HomeSelectActivity.class);
        assertEquals("上海", select.getStringExtra("city"));
        assertEquals(2, select.getIntExtra("timesel", -1));
        // The label codes follow click order: the four accepted boxes send 2, 4, 5 and 7.
        assertEquals(Arrays.asList(2, 4, 5, 7), select.getIntegerArrayListExtra("labels"));
    }

    @Test
    public void selectResultsSortOpenAndReserveAfterLogin() throws Exception {
        Intent intent = new Intent().putExtra("city", "北京").putExtra("timesel", 0)
                .putIntegerArrayListExtra("labels", new ArrayList<>(Arrays.asList(6)));
        // setClass fills in the component, because the Intent was built without one.
        HomeSelectActivity select = open(HomeSelectActivity.class, intent.setClass(main(), HomeSelectActivity.class));
        RecyclerView list = rows(select, R.id.rv_home_select, 6);
        assertEquals("搜索结果", text(select, R.id.tv_title));
        // Default order of the five results. The header row is skipped.
        assertEquals(Arrays.asList("南京", "西安", "苏州", "杭州", "成都"), titles(list, 1));
        // Fetches the month-sorted order directly from the server with a blocking call, so the
        // expected order after the sort tap is not written into the test.
        List<HomeSelectModel> byMonth = RetrofitManager.getInstance().create(RequestInterface.class)
                .getSelect("北京", 0, "6", 0, 1, 10).execute().body();
        List<String> expected = cityNames(byMonth);
        // The sort control lives in header row 0.
        row(list, 0).findViewById(R.id.tv_time).performClick();
        // Waits on the adapter's data first, then checks that the displayed titles match too.
        waitFor(() -> expected.equals(cityNames(((HomeSelectAdapter) list.getAdapter()).getData())));
        assertEquals(expected, titles(list, 1));

        // Row 1 is the first city, because row 0 is the header.
        Intent city = click(select, row(list, 1), CityDetailsActivity.class);
        assertEquals(expected.get(0), city.getStringExtra("cityName"));
        GridView spots = row(list, 1).findViewById(R.id.gv_label);
        spots.performItemClick(null, 0, 0);
        Intent spot = shadowOf(select).getNextStartedActivity();
        assertEquals(ScenicDetailActivity.class.getName(), spot.getComponent().getClassName());
        // The first spot in the first result's grid opens the detail screen with that scenic's id.
        assertEquals(byMonth.get(0).getScenicAttr().get(0).getScenicId(), spot.getIntExtra("id", 0));

        row(list, 1).findViewById(R.id.tv_reserve).performClick();
        // Logged out, reserve starts nothing and asks for login instead.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertEquals("是否登录?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Intent login = click(select, ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm), LogInActivity.class);
        // This screen sends type 11 to the login screen; the Home ticket button sends 1.
        assertEquals(11, login.getIntExtra("type", 0));
        logIn("13800138000", "123456");
        // Once logged in, the same tap goes straight to the ticket page.
        click(select, row(list, 1).findViewById(R.id.tv_reserve), TicketWebViewActivity.class);
    }

    @Test
    public void selectLoadsMoreByRunningTotal() throws Exception {
        JsonObject db = serverField("db");
        List<JsonObject> added = new ArrayList<>();
        // Adds four cities copied from city 8, each with a new id, name and lat, and a matching
        // scenic copied from scenic 14 for each. Every added object is recorded for cleanup.
        for (int i = 0; i < 4; i++) {
            JsonObject city = db.getAsJsonArray("cities").get(8).getAsJsonObject().deepCopy();
            city.addProperty("cityId", 50 + i);
            city.addProperty("cityName", "新城" + i);
            city.addProperty("lat", 60 + i);
            JsonObject spot = db.getAsJsonArray("scenics").get(14).getAsJsonObject().deepCopy();
            spot.addProperty("scenicId", 500 + i);
            spot.addProperty("cityName", "新城" + i);
            db.getAsJsonArray("cities").add(city);
            db.getAsJsonArray("scenics").add(spot);
            added.add(city);
            added.add(spot);
        }
        try {
            Intent intent = new Intent(main(), HomeSelectActivity.class).putExtra("city", "北京")
                    .putIntegerArrayListExtra("labels", new ArrayList<>());
            HomeSelectActivity select = open(HomeSelectActivity.class, intent);
            // Eleven rows are the header plus the first page of ten.
            RecyclerView list = rows(select, R.id.rv_home_select, 11);
            pullUp(select.findViewById(R.id.srl_refresh), list);
            // Pulling up appends two more rows, 13 in all. The last ones are new cities found only
            // by asking past the rows already shown.
            rows(select, R.id.rv_home_select, 13);
            // Positions 10 and 11 after the header are the 11th and 12th results.
            assertEquals(Arrays.asList("新城2", "新城3"), titles(list, 1).subList(10, 12));
        } finally {
            for (JsonObject o : added) {
                // JsonArray.remove takes out the first equal element. Each copy has a distinct id,
                // so only the added objects go; anything with a scenicId goes back to scenics.
                db.getAsJsonArray(o.has("scenicId") ? "scenics" : "cities").remove(o);
            }
        }
    }

    @Test
    public void cityMoreListsCitiesChangesCityAndOpensRows() {
        NewMainActivity main = openHome();
        HomeCityMoreActivity more = open(HomeCityMoreActivity.class, click(main, main.findViewById(R.id.tv_city_more), HomeCityMoreActivity.class));
        // Nine city rows with no header, so titles later skips nothing.
        RecyclerView list = rows(more, R.id.rv_home_city, 9);
        Intent choice = click(more, more.findViewById(R.id.tv_seach), CityChoiceActivity.class);
        // City choice is opened with type 1 from this screen, 2 from the scenic list and 3 from
        // the travel list.
        assertEquals(1, choice.getIntExtra("type", 0));
        // Index 4 picks the fifth hot city, and the list narrows to its single row.
        chooseCity(choice, 4);
        rows(more, R.id.rv_home_city, 1);
        assertEquals(Arrays.asList("杭州"), titles(list, 0));
        assertEquals("杭州", click(more, row(list, 0), CityDetailsActivity.class).getStringExtra("cityName"));
        GridView spots = row(list, 0).findViewById(R.id.gv_label);
        // The second spot opens the id of the adapter's item 1.
        spots.performItemClick(null, 1, 1);
        assertEquals(((DestinationScenicModel) spots.getAdapter().getItem(1)).getScenicId(),
                shadowOf(more).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void scenicMoreFiltersByLabelsAndCityAndOpensRows() {
        NewMainActivity main = openHome();
        HomeScenicMoreActivity more = open(HomeScenicMoreActivity.class, click(main, main.findViewById(R.id.tv_scenic_more), HomeScenicMoreActivity.class));
        // The title shows the current city, which is also what opens the city choice below.
        assertEquals("北京", text(more, R.id.tv_title));
        RecyclerView list = rows(more, R.id.rv_home_scenice, 4);
        ScreenActivity screen = open(ScreenActivity.class, click(more, more.findViewById(R.id.tv_screen), ScreenActivity.class));
        // Ticking one label and confirming refills the list with the one matching spot.
        screen.findViewById(R.id.cb_lovers).performClick();
        screen.findViewById(R.id.bt_select).performClick();
        rows(more, R.id.rv_home_scenice, 1);
        assertEquals(Arrays.asList("颐和园"), titles(list, 0));
        // Nothing ticked clears the filter.
        open(ScreenActivity.class, click(more, more.findViewById(R.id.tv_screen), ScreenActivity.class))
                .findViewById(R.id.bt_select).performClick();
        // Back to the full four rows.
        rows(more, R.id.rv_home_scenice, 4);

        Intent choice = click(more, more.findViewById(R.id.tv_title), CityChoiceActivity.class);
        assertEquals(2, choice.getIntExtra("type", 0));
        chooseCity(choice, 1);
        assertEquals("上海", text(more, R.id.tv_title));
        rows(more, R.id.rv_home_scenice, 2);
        assertEquals(Arrays.asList("外滩", "上海迪士尼乐园"), titles(list, 0));
        // The two Shanghai rows open different screens. Row 0 opens the web detail with type 1 and
        // its name; row 1 opens the native detail with its id.
        Intent web = click(more, row(list, 0), DetailsWebViewActivity.class);
        assertEquals(1, web.getIntExtra("type", 0));
        assertEquals("外滩", web.getStringExtra("discoveryName"));
        int id = ((HomeScenicMoreAdapter) list.getAdapter()).getData().get(1).getScenicId();
        assertEquals(id, click(more, row(list, 1), ScenicDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void moreListsEmptyForAPlaceWithoutRows() {
        // Opens the three list screens, giving only the scenic list a city.
        HomeCityMoreActivity cities = open(HomeCityMoreActivity.class, new Intent(main(), HomeCityMoreActivity.class));
        HomeScenicMoreActivity scenics = open(HomeScenicMoreActivity.class, new Intent(main(), HomeScenicMoreActivity.class).putExtra("city", "北京"));
        HomeTravelsMoreActivity travels = open(HomeTravelsMoreActivity.class, new Intent(main(), HomeTravelsMoreActivity.class));
        RecyclerView[] lists = {cities.findViewById(R.id.rv_home_city), scenics.findViewById(R.id.rv_home_scenice),
                travels.findViewById(R.id.rv_home_travel)};
        // The travel list keeps its city header row.
        int[] left = {0, 0, 1};
        // Waits until each list has more rows than it will keep. The later drop to exactly left[i]
        // then proves the events emptied them, rather than the lists never loading.
        waitFor(() -> Arrays.stream(new int[] {0, 1, 2}).allMatch(i -> lists[i].getAdapter().getItemCount() > left[i]));
        // Sends one event per code, all naming a city with no rows, and each list refills for that
        // city.
        for (int code : new int[] {1002, 1003, 1004}) {
            UtilsEventBus.sendEvent(new Event<>(code, "拉萨"));
        }
        waitFor(() -> Arrays.stream(new int[] {0, 1, 2}).allMatch(i -> lists[i].getAdapter().getItemCount() == left[i]));
    }

    @Test
    public void aReusedRowShowsNoSpotsOfAPlaceWithoutThem() throws Exception {
        JsonArray cities = ((JsonObject) serverField("db")).getAsJsonArray("cities");
        // Copies city 8 under a new name. No scenic matches that name, so the city has no spots.
        JsonObject bare = cities.get(8).getAsJsonObject().deepCopy();
        bare.addProperty("cityName", "新城");
        cities.add(bare);
        try {
            HomeCityMoreActivity more = open(HomeCityMoreActivity.class, new Intent(main(), HomeCityMoreActivity.class));
            // Ten rows: the nine base cities plus the copy.
            RecyclerView list = rows(more, R.id.rv_home_city, 10);
            UtilsEventBus.sendEvent(new Event<>(1002, "新城"));
            rows(more, R.id.rv_home_city, 1);
            // The single row may reuse a holder that showed spots before, so a null adapter shows
            // its grid was cleared, not left with old spots.
            assertNull(((GridView) row(list, 0).findViewById(R.id.gv_label)).getAdapter());
        } finally {
            cities.remove(bare);
        }
        HomeSelectActivity select = open(HomeSelectActivity.class, new Intent(main(), HomeSelectActivity.class)
                .putExtra("city", "北京").putIntegerArrayListExtra("labels", new ArrayList<>()));
        RecyclerView list = rows(select, R.id.rv_home_select, 9);
        HomeSelectModel none = new HomeSelectModel();
        none.setCityName("新城");
        ((HomeSelectAdapter) list.getAdapter()).setNewData(new ArrayList<>(Arrays.asList(none)));
        rows(select, R.id.rv_home_select, 2);
        assertNull(((GridView) row(list, 1).findViewById(R.id.gv_label)).getAdapter());
    }

    @Test
    public void travelsMoreLoadsMoreByRunningTotalChangesCityAndOpensRows() throws Exception {
        JsonArray travels = ((JsonObject) serverField("db")).getAsJsonArray("travels");
        // Adds nine copies of travel 0 with new ids and titles, hotLevel 0, and createTime falling
        // by one per copy.
        for (int i = 0; i < 9; i++) {
            JsonObject t = travels.get(0).getAsJsonObject().deepCopy();
            t.addProperty("travelsId", 100 + i);
            t.addProperty("travelsTitle", "北京游记" + i);
            t.addProperty("hotLevel", 0);
            t.addProperty("createTime", 1500000000000L - i);
            travels.add(t);
        }
        NewMainActivity main = openHome();
        HomeTravelsMoreActivity more = open(HomeTravelsMoreActivity.class, click(main, main.findViewById(R.id.tv_travel_more), HomeTravelsMoreActivity.class));
        assertEquals("更多游记", text(more, R.id.tv_title));
        // Header plus a first page of ten.
        RecyclerView list = rows(more, R.id.rv_home_travel, 11);
        pullUp(more.findViewById(R.id.srl_refresh), list);
        rows(more, R.id.rv_home_travel, 13);
        // After loading more, the twelfth title is the last copy, the one with the lowest
        // createTime.
        assertEquals("北京游记8", titles(list, 1).get(11));

        // The city header's rl_head opens city choice with type 3.
        Intent choice = click(more, row(list, 0).findViewById(R.id.rl_head), CityChoiceActivity.class);
        assertEquals(3, choice.getIntExtra("type", 0));
        chooseCity(choice, 1);
        assertEquals("上海", text(more, R.id.tv_title));
        // Shanghai has one travel, under the header.
        rows(more, R.id.rv_home_travel, 2);
        Intent web = click(more, row(list, 1), DetailsWebViewActivity.class);
        assertEquals(4, web.getIntExtra("type", 0));
        assertEquals(3, web.getIntExtra("discoveryId", 0));
        // The travel opens the web detail with type 4 and its id, which also appears in childUrl.
        assertTrue(web.getStringExtra("childUrl").contains("noteIds=3"));
    }

    @Test
    public void homeEntriesOpenTheirScreensTicketsAfterLogin() {
        NewMainActivity main = openHome();
        main.findViewById(R.id.bt_ticket_purchase).performClick();
        // Logged out, the ticket button starts nothing and shows the login dialog, whose confirm
        // is clicked next.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent login = click(main, ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm), LogInActivity.class);
        assertEquals(1, login.getIntExtra("type", 0));
        logIn("13800138000", "123456");
        click(main, main.findViewById(R.id.bt_ticket_purchase), TicketWebViewActivity.class);
        click(main, main.findViewById(R.id.iv_invitation), ShareRedEnvelopeActivity.class);
        assertEquals("上海", click(main, main.findViewById(R.id.ll_city2), CityDetailsActivity.class).getStringExtra("cityName"));
        // The first scenic card opens the web detail with type 1 and id 101.
        Intent card = click(main, ((ViewGroup) main.findViewById(R.id.ll_scenic_add)).getChildAt(0), DetailsWebViewActivity.class);
        assertEquals(1, card.getIntExtra("type", 0));
        assertEquals(101, card.getIntExtra("discoveryId", 0));
        ViewGroup notes = main.findViewById(R.id.ll_travel_add);
        // Notes open different screens: the first opens the advert web view with its note id in
        // the url, and the third opens the detail web view with type 4 and id 2.
        assertTrue(click(main, notes.getChildAt(0), AdvWebViewActivity.class).getStringExtra("url").contains("noteIds=1"));
        Intent note = click(main, notes.getChildAt(2), DetailsWebViewActivity.class);
        assertEquals(4, note.getIntExtra("type", 0));
        assertEquals(2, note.getIntExtra("discoveryId", 0));
    }

    @Test
    public void homeServerErrorSaysSoAndKeepsThePage() throws Exception {
        NewMainActivity main = openHome();
        Map<String, Object> routes = serverField("routes");
        // Removing the route stops the server answering the home request. It is put back in
        // finally so later tests get the page.
        Object home = routes.remove("homepagefr");
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.srl_refresh)).autoRefresh();
            waitFor(() -> "数据异常,请刷新重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            routes.put("homepagefr", home);
        }
        // The failed refresh leaves the content shown before it in place.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.ll_travel_add)).getChildCount());
        assertEquals("北京", text(main, R.id.tv_city1));
    }

    @Test
    public void scenicCardTappedWhileItsPageIsRefilledOpensNothing() {
        NewMainActivity main = openHome();
        HomeScenicView page = (HomeScenicView) ((ViewPager) main.findViewById(R.id.vp_scenic)).getChildAt(0);
        // Takes a card that is already bound, then rebinds the page with an empty list, so the
        // card's position no longer exists in the data.
        View card = row(page, 0);
        page.bindModel(new ArrayList<>());
        card.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void inviteIconStopsSwingingOnceThePageIsGone() {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        View icon = main.get().findViewById(R.id.iv_invitation);
        // The page is destroyed while the icon may still be swinging.
        main.pause().stop().destroy();
        // The swing under way ends within 300 ms; none may follow it.
        float settled = 0;
        // Forty 20 ms steps cover 800 ms. By step 20 (420 ms) the current swing has ended, and
        // every later step must show the same rotation exactly, so no new swing began.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (i == 20) {
                settled = icon.getRotation();
            } else if (i > 20) {
                assertEquals(settled, icon.getRotation(), 0f);
            }
        }
    }

    /**
     * Order-preserving list of city names used to compare result orders.
     */
    private static List<String> cityNames(List<HomeSelectModel> rows) {
        List<String> names = new ArrayList<>();
        for (HomeSelectModel m : rows) {
            names.add(m.getCityName());
        }
        return names;
    }

    /**
     * The application context is the packageContext for Intents built without a screen to start
     * them from.
     */
    private static android.content.Context main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
