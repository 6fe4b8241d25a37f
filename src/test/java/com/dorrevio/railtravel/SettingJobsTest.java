/*
 * Walks the Settings screen opened from the My tab: cache size and clearing, the About version
 * line, logging in from the settings button, opening the profile, and logging out. Logout is
 * observed on the shared EventBus by a small subscriber registered only for that step, and through
 * the cleared user and saved login. A second test checks that the profile entry asks to log in
 * when logged out.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.module.my.AboutUsActivity;
import com.dorrevio.railtravel.news.module.my.SettingActivity;
import com.dorrevio.railtravel.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingJobsTest extends MyTabTestBase {

    /**
     * Records the code of each Event posted while it is registered, in arrival order.
     */
    public static class Codes {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(Event event) {
            got.add(event.getCode());
        }
    }

    @Test
    public void cacheAboutProfileLogInAndOut() throws Exception {
        Activity main = openMyTab().get();
        // 3 × 1024 × 1024 bytes of zeros in the cache directory make the reported size 3.0M.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pictures.bin"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity setting = start(SettingActivity.class, click(main, main.findViewById(R.id.ll_setting)));
        assertEquals("3.0M", text(setting, R.id.tv_cache_count));
        setting.findViewById(R.id.rl_clear_cache).performClick();
        AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button runs the clear, and the toast then confirms that it finished.
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(main.getCacheDir(), "pictures.bin").exists());
        // After clearing, the file is gone and the size no longer reads 3.0M.
        assertNotEquals("3.0M", text(setting, R.id.tv_cache_count));

        AboutUsActivity about = start(AboutUsActivity.class, click(setting, setting.findViewById(R.id.ll_my_about)));
        // The version line is the app name followed by packageCode, and the code must not come out
        // as "null".
        assertEquals("高铁之旅" + AboutUsActivity.packageCode(about), text(about, R.id.tv_version_number));
        assertFalse(text(about, R.id.tv_version_number).endsWith("null"));

        // Logged out: the button logs in (type 5) and the label follows.
        assertEquals("去登录", text(setting, R.id.bt_login));
        // Logged out, the button starts nothing by itself but asks first; confirming starts the
        // login screen with type 5.
        assertNull(click(setting, setting.findViewById(R.id.bt_login)));
        confirmDialog();
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        assertEquals(5, toLogin.getIntExtra("type", 0));
        LogInActivity login = start(LogInActivity.class, toLogin);
        login.et_phone.setText(PHONE);
        login.et_password.setText("123456");
        login.logInButton.performClick();
        // Logging in updates both the settings button label and the My tab name.
        waitFor(() -> "退出登录".equals(text(setting, R.id.bt_login)));
        assertEquals(PHONE, text(main, R.id.tv_name));
        assertEquals(PersonalDataActivity.class.getName(),
                click(setting, setting.findViewById(R.id.ll_perfect_information)).getComponent().getClassName());

        // Logging out clears the user and the saved login, and tells the My tab (3004) and the ticket page (3015).
        Codes codes = new Codes();
        // Registered only around the logout; the finally unregisters it, so a failed assertion
        // cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(codes);
        try {
            setting.findViewById(R.id.bt_login).performClick();
            assertEquals("退出登录?", dialogText());
            confirmDialog();
        } finally {
            EventBus.getDefault().unregister(codes);
        }
        assertNull(CustomApplication.userBean);
        // The auto_login_userInfo preference reads back empty.
        assertEquals("", SPUtils.get(setting, "auto_login_userInfo", ""));
        assertEquals("去登录", text(setting, R.id.bt_login));
        assertTrue(codes.got.contains(3004) && codes.got.contains(3015));
        assertEquals("登录/注册", text(main, R.id.tv_name));
    }

    @Test
    public void profileAsksToLogInWhenLoggedOut() {
        Activity main = openMyTab().get();
        SettingActivity setting = start(SettingActivity.class, click(main, main.findViewById(R.id.ll_setting)));
        // Logged out, the profile entry starts nothing and asks 是否登录? first; confirming starts
        // login with type 5.
        assertNull(click(setting, setting.findViewById(R.id.ll_perfect_information)));
        assertEquals("是否登录?", dialogText());
        confirmDialog();
        assertEquals(5, shadowOf(setting).getNextStartedActivity().getIntExtra("type", 0));
    }
}
