/*
 * Drives the My tab of the main screen. The first test goes from logged out to logged in through
 * the login prompt. It then checks the name, label, unread notice badge and advert, and that each
 * entry opens its screen. Its steps must run in this order because the badge, the advert and the
 * unprompted entries all need the login. The second test checks the rate entry with and without an
 * app market that can handle its intent.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.dorrevio.railtravel.news.module.main.NewMainActivity;
import com.dorrevio.railtravel.news.module.my.MyCollectionActivity;
import com.dorrevio.railtravel.news.module.my.MyFeedBackActivity;
import com.dorrevio.railtravel.news.module.my.MyHistoryActivity;
import com.dorrevio.railtravel.news.module.my.MyNoticeActivity;
import com.dorrevio.railtravel.news.module.my.MyOrderActivity;
import com.dorrevio.railtravel.news.module.my.MyRedEnvelopesActivity;
import com.dorrevio.railtravel.news.module.my.SettingActivity;
import com.dorrevio.railtravel.news.module.my.TaskActivity;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyTabJobsTest extends MyTabTestBase {

    @Test
    public void showsUserAdvertNoticeCountAndOpensEntriesBehindLogin() {
        ActivityController<NewMainActivity> controller = openMyTab();
        Activity main = controller.get();
        assertEquals("登录/注册", text(main, R.id.tv_name));
        // Logged out, a guarded entry asks to log in and opens the login screen with type 4.
        assertNull(click(main, main.findViewById(R.id.ll_my_order)));
        assertEquals("是否登录?", dialogText());
        confirmDialog();
        // Confirming starts the login screen, not the order screen the entry leads to once a user
        // is logged in.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(4, toLogin.getIntExtra("type", 0));
        LogInActivity login = start(LogInActivity.class, toLogin);
        login.et_phone.setText(PHONE);
        login.et_password.setText("123456");
        login.logInButton.performClick();
        // The tab shows the phone number as the name once login finishes, without being rebuilt.
        waitFor(() -> PHONE.equals(text(main, R.id.tv_name)));
        assertEquals("购火车票得现金红包", text(main, R.id.tv_label));
        // Back on the tab, the two seed notices are unread.
        controller.pause().resume();
        waitFor(() -> main.findViewById(R.id.tv_notice_count).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.tv_notice_count));
        // The advert of position 13 opens its page.
        Intent[] adv = new Intent[1];
        // The advert may not be bound yet, so the click is retried until it starts a screen. The
        // array carries the intent out of the lambda, which can only capture effectively final
        // locals.
        waitFor(() -> (adv[0] = click(main, main.findViewById(R.id.iv_adv))) != null);
        assertEquals(AdvWebViewActivity.class.getName(), adv[0].getComponent().getClassName());
        assertEquals("14", adv[0].getStringExtra("id"));
        assertTrue(adv[0].getStringExtra("url").endsWith("adsIds=14"));
        // Each pair is an entry view id and the screen it must start. With the user logged in, no
        // entry prompts first.
        Object[][] entries = {{R.id.ll_setting, SettingActivity.class}, {R.id.rl_user, PersonalDataActivity.class},
                {R.id.ll_my_invitation, ShareRedEnvelopeActivity.class}, {R.id.ll_my_order, MyOrderActivity.class},
                {R.id.iv_my_task, TaskActivity.class}, {R.id.ll_my_red_envelopes, MyRedEnvelopesActivity.class},
                {R.id.ll_my_history, MyHistoryActivity.class}, {R.id.ll_my_collection, MyCollectionActivity.class},
                {R.id.rl_my_notice, MyNoticeActivity.class}, {R.id.ll_my_feedback, MyFeedBackActivity.class}};
        for (Object[] e : entries) {
            Intent opened = click(main, main.findViewById((Integer) e[0]));
            // click takes one started intent off the queue each time, so each assertion sees the
            // screen its own entry started.
            assertEquals(((Class<?>) e[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void rateOpensTheMarketOrSaysNoneIsInstalled() {
        Activity main = openMyTab().get();
        // checkActivities(true) makes Robolectric reject starts of intents that no registered
        // activity resolves, which is how the no-market branch is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The start fails, so no intent is recorded and the toast appears instead.
        assertNull(click(main, main.findViewById(R.id.ll_my_evaluate)));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        // Registering a resolver for the exact market intent lets the same click succeed. The
        // asserted data and action must match what the app builds.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        Intent opened = click(main, main.findViewById(R.id.ll_my_evaluate));
        assertEquals(market.getData(), opened.getData());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }
}
