/*
 * Exercises the main screen: the fragment per bottom tab, restoring after recreation, the start-up
 * advert dialog, reporting the device as an active user, and confirming exit. Most tests start
 * through start(), which waits for the advert dialog so its state is known, and read the visible
 * tab through shown(), which also asserts that only one fragment is visible. The advert and
 * active-user tests reach into the server data through HomeJobsTest.serverField("db") and the
 * app's own Retrofit interface, and they put back any advert record they edit.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.home.HomeCityMoreActivity;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.dorrevio.railtravel.news.module.main.fragment.DestinationFragment;
import com.dorrevio.railtravel.news.module.main.fragment.FindNewFragment;
import com.dorrevio.railtravel.news.module.main.fragment.HomeFragment;
import com.dorrevio.railtravel.news.module.main.fragment.MyFragment;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Jobs of the main screen: start on Home, tabs, start-up advert, active-user report, exit on back. */
public class MainJobsTest extends AppTestBase {

    /**
     * Waits until the start-up advert dialog is showing, since it comes up after the main screen
     * is created.
     */
    private static NewMainActivity start() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /**
     * Returns the single visible fragment, or null if every fragment is hidden; a second visible
     * one fails the test.
     */
    private static Fragment shown(NewMainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void startsOnHomeAndTabsKeepTheirFragments() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        NewMainActivity main = start();
        // The advert is dismissed first so the tab checks run on the bare main screen.
        ShadowDialog.getLatestDialog().dismiss();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        BottomNavigationView tabs = main.findViewById(R.id.bnv_tab);
        // Parallel arrays: ids[i] is the tab whose fragment must be of kinds[i].
        int[] ids = {R.id.menu_find, R.id.menu_destination, R.id.menu_my};
        Class<?>[] kinds = {FindNewFragment.class, DestinationFragment.class, MyFragment.class};
        Fragment[] first = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            tabs.setSelectedItemId(ids[i]);
            waitFor(() -> true);
            first[i] = shown(main);
            assertTrue(kinds[i].isInstance(first[i]));
        }
        tabs.setSelectedItemId(R.id.menu_home);
        waitFor(() -> true);
        // Returning to Home shows the very same fragment instance, so tabs are hidden and shown,
        // not rebuilt.
        assertSame(home, shown(main));
        tabs.setSelectedItemId(R.id.menu_destination);
        waitFor(() -> true);
        assertSame(first[1], shown(main));
        // One fragment per tab: Home plus the three created above, with none added by revisiting a
        // tab.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recreatedMainTakesUpItsRestoredFragments() {
        ActivityController<NewMainActivity> first = Robolectric.buildActivity(NewMainActivity.class).setup();
        first.get().<BottomNavigationView>findViewById(R.id.bnv_tab).setSelectedItemId(R.id.menu_my);
        waitFor(() -> true);
        Bundle state = new Bundle();
        first.pause().stop().saveInstanceState(state).destroy();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup(state).get();
        waitFor(() -> true);
        // After recreation from saved state only two fragments exist, not a new set beside the
        // restored ones.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        // The recreated screen shows Home, not the My tab that was selected before saving.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void startUpAdvertOpensItsPageOrCloses() {
        NewMainActivity main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the picture closes the dialog and opens the advert page with its title, url and
        // id from the advert record.
        dialog.findViewById(R.id.advertIv).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新人红包", next.getStringExtra("title"));
        assertEquals("http://www.promo.example/share/index.html", next.getStringExtra("url"));
        assertEquals("11", next.getStringExtra("id"));
        // The advert page must start from that intent as given.
        Robolectric.buildActivity(AdvWebViewActivity.class, next).setup();

        NewMainActivity again = start();
        dialog = ShadowDialog.getLatestDialog();
        // The close button only dismisses; nothing is started.
        dialog.findViewById(R.id.closeIv).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void contentOnlyAdvertOpensItsContent() throws Exception {
        com.google.gson.JsonObject advert = null;
        // Finds the advert with position 11, the one shown at start-up; if several match, the last
        // one is used.
        for (com.google.gson.JsonElement a : ((com.google.gson.JsonObject) HomeJobsTest.serverField("db")).getAsJsonArray("adverts")) {
            if (a.getAsJsonObject().get("position").getAsInt() == 11) {
                advert = a.getAsJsonObject();
            }
        }
        String url = advert.get("url").getAsString();
        // Blanking the url and giving content makes this a content-only advert, which must be
        // passed as "content"; finally puts the url back and empties the content again.
        advert.addProperty("url", "");
        advert.addProperty("advContent", "<p>新人注册领红包</p>");
        try {
            NewMainActivity main = start();
            ShadowDialog.getLatestDialog().findViewById(R.id.advertIv).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AdvWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("<p>新人注册领红包</p>", next.getStringExtra("content"));
        } finally {
            advert.addProperty("url", url);
            advert.addProperty("advContent", "");
        }
    }

    /** The server's answer to a report of this device ("" records nothing). */
    private static com.google.gson.JsonObject report(String device) {
        // Builds the JSON body {"device_id":...} by string concatenation and calls the report
        // synchronously with execute(), wrapping an IOException so callers need no throws clause.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{\"device_id\":\"" + device + "\"}");
        try {
            return RetrofitManager.getInstance().create(RequestInterface.class).addActuveUser(body).execute().body();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void activeUserIsReportedOnlyWithPhoneStatePermission() {
        // The active count before any start of the screen; an empty device id records nothing.
        int before = report("").get("activeNum").getAsInt();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The first start has no READ_PHONE_STATE permission, so this device id must not be
        // reported.
        shadowOf(tm).setDeviceId("860000000000001");
        start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("860000000000002");
        start();
        // Only the start with permission counts: the total grows by exactly one.
        waitFor(() -> report("").get("activeNum").getAsInt() == before + 1);
        // Device 2 was already reported by the start, so isNew is 0; device 1 was never reported,
        // so it is new here with isNew 1.
        assertEquals(0, report("860000000000002").get("isNew").getAsInt());
        assertEquals(1, report("860000000000001").get("isNew").getAsInt());
    }

    @Test
    public void backAsksAndConfirmingFinishesAll() {
        NewMainActivity main = start();
        ShadowDialog.getLatestDialog().dismiss();
        // A second screen is open to show that confirming exit finishes every open screen, not
        // just the main one.
        HomeCityMoreActivity other = Robolectric.buildActivity(HomeCityMoreActivity.class).setup().get();
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出应用", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Back only asks; the screen stays until the exit is confirmed.
        assertFalse(main.isFinishing());
        ask.findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
