/*
 * Drives the login and account screens end to end through Robolectric, checking each outcome
 * through toasts, started intents, finishing state and the static CustomApplication.userBean. Each
 * test builds its screens with Robolectric.buildActivity, types into their public fields and
 * clicks through the local click helper, which runs the main looper for 100 ms after every click
 * so posted work and re-enabled buttons are in place before the next assertion. Screen-to-screen
 * moves go through next(), which reads the intent the caller started, backgrounds the caller and
 * builds the target from that exact intent, so extras pass as the app sets them. The reset hook
 * runs before and after every test so no SMS handler or logged-in user carries over between tests.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.module.login.LoginActivity;
import com.dorrevio.railtravel.news.module.login.UserAgreementActivity;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import cn.smssdk.SMSSDK;

/** Login and account: LogInActivity (password, SMS code, WeChat/QQ), binding, register, reset, profile, old login. */
public class LoginJobsTest extends AppTestBase {

    /** Screens of other tests stay resumed (Robolectric's finish() ends no lifecycle): their SMS handlers are dropped. */
    @Before
    @After
    public void reset() throws Exception {
        // SMSSDK keeps its handlers in a static list, so it is reached by reflection and cleared
        // in place; otherwise a screen from an earlier test would still answer the next test's SMS
        // steps.
        Field handlers = SMSSDK.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        // Every test starts logged out; assertNull(userBean) checks elsewhere depend on this.
        CustomApplication.userBean = null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what is due, past the next frame (a pending layout holds plain messages back until a frame). */
    private static void settle() {
        // 100 ms of virtual time, not a single idle, so messages posted with a short delay also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A click as a user makes it; ButterKnife takes the next click once its re-enable post has run. */
    private static void click(android.view.View v) {
        v.performClick();
        settle();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** The caller goes to the background (as it would under the next screen), which opens from the caller's intent. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> cls) {
        // Fails the test if the caller started a different screen, or started none (a null intent
        // throws here).
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the caller mirrors it going under the new screen, so its later
        // start().resume() in a test behaves like a return to it.
        from.pause().stop();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Clearing the user and re-running onCreate means any user present afterwards was restored by
     * the application from what it stored, not left over in memory.
     */
    private static void restartApp() {
        CustomApplication.userBean = null;
        ((CustomApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void job1_passwordLoginShowsRefusalAndRemembersPassword() {
        // Ticking "remember" before the first attempt is what makes the third screen come up
        // prefilled.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.is_remember);
        login.et_phone.setText("13800138000");
        login.et_password.setText("000000");
        // "000000" is a wrong password for 13800138000; the refusal must arrive without closing
        // the screen or setting a user.
        click(login.logInButton);
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(CustomApplication.userBean);

        login.et_password.setText("123456");
        click(login.logInButton);
        waitFor(login::isFinishing);
        // The expected token is "tk" followed by the phone number.
        assertEquals("tk13800138000", CustomApplication.userBean.getToken());

        // A fresh screen must restore the checkbox, phone and password saved by the successful
        // login.
        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertTrue(again.is_remember.isChecked());
        assertEquals("13800138000", text(again.et_phone));
        assertEquals("123456", text(again.et_password));
    }

    @Test
    public void job2_smsCodeLoginWithCountdown() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Ten digits, one short of a mobile number, so sending a code is refused and the button
        // stays enabled.
        login.et_phone.setText("1380013800");
        click(login.sendCode);
        assertEquals("手机号格式不正确", toast());
        assertTrue(login.sendCode.isEnabled());

        String phone = "13512345678";
        login.et_phone.setText(phone);
        click(login.sendCode);
        // The code recorded for country code 86 and this phone; it is the only one the login later
        // accepts.
        String code = SMSSDK.getSentCode("86", phone);
        assertNotNull(code);
        // Two seconds in, the countdown runs: the button is disabled and its label ends in the
        // seconds suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(login.sendCode.isEnabled());
        assertTrue(text(login.sendCode).endsWith("秒"));

        // Picks a code sure to differ from the real one: if the sent code is "0000" the test types
        // "0001", otherwise "0000".
        login.codeEt.setText(code.equals("0000") ? "0001" : "0000");
        click(login.logInButton);
        assertEquals("验证码错误", toast());
        login.codeEt.setText(code);
        click(login.logInButton);
        waitFor(login::isFinishing);
        assertEquals(phone, CustomApplication.userBean.getPhoneNum());
        assertNotNull(CustomApplication.userBean.getToken());

        // A further 60 seconds ends the countdown, restoring the retry label and enabling the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(login.sendCode));
        assertTrue(login.sendCode.isEnabled());
    }

    @Test
    public void job3_wechatLoginBindsPhoneThenLogsInDirectly() {
        ActivityController<LogInActivity> c = Robolectric.buildActivity(LogInActivity.class).setup();
        click(c.get().wweixinLoginIv);
        // The WeChat login runs asynchronously and ends in a start-for-result of the binding
        // screen, hence the wait.
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivityForResult() != null);
        Intent toBind = shadowOf(c.get()).peekNextStartedActivityForResult().intent;
        // Type 2 and a non-null register_id must reach the binding screen; they identify the
        // WeChat account to bind.
        assertEquals(2, toBind.getIntExtra("type", 0));
        assertNotNull(toBind.getStringExtra("register_id"));

        ActivityController<BingdingPhoneActivity> bc = next(c, BingdingPhoneActivity.class);
        BingdingPhoneActivity bind = bc.get();
        String phone = "13612345678";
        bind.etPhone.setText(phone);
        click(bind.sendCode);
        // A two-character code is refused at once, before any check against the sent code.
        bind.codeEt.setText("12");
        click(bind.okButton);
        assertEquals("验证码错误", toast());
        String code = SMSSDK.getSentCode("86", phone);
        // A wrong four-character code; the refusal is read after settle, and the screen must stay
        // open.
        bind.codeEt.setText(code.equals("0000") ? "0001" : "0000");
        click(bind.okButton);
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(bind.isFinishing());
        bind.codeEt.setText(code);
        click(bind.okButton);
        waitFor(bind::isFinishing);
        // The binding screen reports RESULT_OK to its caller, which is what the login screen
        // reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The binding screen is fully destroyed before the login screen resumes, as when it closes
        // on a device.
        bc.pause().stop().destroy();

        c.start().resume();
        // Delivers the result to the same request intent the login screen started, after which the
        // login must finish with the bound phone as user.
        shadowOf(c.get()).receiveResult(toBind, Activity.RESULT_OK, null);
        assertTrue(c.get().isFinishing());
        assertEquals(phone, CustomApplication.userBean.getPhoneNum());

        // With the phone now bound, a second WeChat login must log straight in and start no
        // binding screen.
        CustomApplication.userBean = null;
        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(again.wweixinLoginIv);
        waitFor(again::isFinishing);
        assertEquals(phone, CustomApplication.userBean.getPhoneNum());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void job4_loginFromMyTabRelabelsItAndRestartRestoresUser() {
        ActivityController<NewMainActivity> mc = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = mc.get();
        click(main.findViewById(R.id.menu_my));
        TextView name = main.findViewById(R.id.tv_name);
        // While logged out, the My tab labels the user row with the login/register prompt.
        assertEquals("登录/注册", text(name));
        click(main.findViewById(R.id.rl_user));
        // The user row asks first through a dialog; confirming it opens the login screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        ActivityController<LogInActivity> lc = next(mc, LogInActivity.class);
        // Type 4 marks a login opened from the My tab.
        assertEquals(4, lc.get().getIntent().getIntExtra("type", 0));
        lc.get().et_phone.setText("13800138000");
        lc.get().et_password.setText("123456");
        click(lc.get().logInButton);
        waitFor(lc.get()::isFinishing);
        // The same TextView, still on the main screen, is relabelled with the phone after the
        // login finishes.
        assertEquals("13800138000", text(name));

        restartApp();
        assertEquals("tk13800138000", CustomApplication.userBean.getToken());
    }

    @Test
    public void job4_webPageThatAskedIsToldOfLogin() {
        String page = "http://www.adhost.example/railtravel/trainTravelAPP/html/home/index.html";
        ActivityController<WebActivity> wc = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("WebUrl", page)).setup();
        WebActivity web = wc.get();
        ((WebActivity.JavaScriptinterface) shadowOf(web.mWebView).getJavascriptInterface("android")).toLoginActivity();

        // The page's JavaScript bridge named "android" opens the login screen flagged as coming
        // from a web page.
        ActivityController<LogInActivity> lc = next(wc, LogInActivity.class);
        assertTrue(lc.get().getIntent().getBooleanExtra("isWebActivity", false));
        lc.get().et_phone.setText("13800138000");
        lc.get().et_password.setText("123456");
        click(lc.get().logInButton);
        waitFor(lc.get()::isFinishing);

        // After logging in, the login screen starts an intent back to the web screen carrying
        // isLogin.
        Intent back = shadowOf(lc.get()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("isLogin", false));
        // That intent is handed to the still-existing web screen through newIntent, then it
        // resumes.
        wc.newIntent(back).start().resume();
        settle();
        // The web screen answers the page by loading a javascript:alertMessage( call that carries
        // the new token.
        String js = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:alertMessage(") && js.contains("tk13800138000"));
    }

    @Test
    public void job5_registerRefusesMismatchAndUsedPhone() {
        ActivityController<LogInActivity> c = Robolectric.buildActivity(LogInActivity.class).setup();
        // The register link on the login screen opens the register screen.
        click(c.get().logIn_register);
        RegisterActivity reg = next(c, RegisterActivity.class).get();
        String phone = "13712345678";
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        click(reg.findViewById(R.id.btn_get_code));
        ((EditText) reg.findViewById(R.id.et_register_code)).setText(SMSSDK.getSentCode("86", phone));
        ((EditText) reg.findViewById(R.id.et_password)).setText("pass01");
        ((EditText) reg.findViewById(R.id.et_password_again)).setText("pass02");
        // The SMS code is right, but "pass01" and "pass02" differ, so registration is refused on
        // the mismatch alone.
        click(reg.findViewById(R.id.btn_register));
        assertEquals("两次输入的密码不一致", toast());
        ((EditText) reg.findViewById(R.id.et_password_again)).setText("pass01");
        click(reg.findViewById(R.id.btn_register));
        waitFor(reg::isFinishing);
        assertEquals("注册成功，请登录", toast());

        // 13800138000 already has an account, so this registration fails, with the screen left
        // open.
        RegisterActivity used = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) used.findViewById(R.id.et_phone)).setText("13800138000");
        click(used.findViewById(R.id.btn_get_code));
        ((EditText) used.findViewById(R.id.et_register_code)).setText(SMSSDK.getSentCode("86", "13800138000"));
        ((EditText) used.findViewById(R.id.et_password)).setText("999999");
        ((EditText) used.findViewById(R.id.et_password_again)).setText("999999");
        click(used.findViewById(R.id.btn_register));
        waitFor(() -> "注册失败，该手机号已注册".equals(toast()));
        assertFalse(used.isFinishing());

        // Logging in with the new phone and "pass01" proves the registration was stored.
        logIn(phone, "pass01");
        assertEquals(phone, CustomApplication.userBean.getPhoneNum());
    }

    @Test
    public void job6_resetForgottenPasswordWithSmsCode() {
        String phone = "13900139000";
        ActivityController<LogInActivity> c = Robolectric.buildActivity(LogInActivity.class).setup();
        // The phone typed on the login screen is what the reset screen sends its code to.
        c.get().et_phone.setText(phone);
        click(c.get().forgetPassword);
        ActivityController<ForgetPasswordAty> fc = next(c, ForgetPasswordAty.class);
        ForgetPasswordAty f = fc.get();
        click(f.btn_get_code);
        waitFor(() -> "验证码已经发送".equals(toast()));
        // While the countdown runs, the get-code button is not clickable.
        assertFalse(f.btn_get_code.isClickable());
        click(f.btn_confirm);
        assertEquals("验证码不能为空", toast());

        // Typing the code alone starts its verification; the success toast comes without pressing
        // confirm, and only then is confirm clickable.
        f.et_register_code.setText(SMSSDK.getSentCode("86", phone));
        waitFor(() -> "短信验证成功".equals(toast()));
        assertTrue(f.btn_confirm.isClickable());
        // Five characters are refused; "abc123", six characters, is accepted.
        f.et_password.setText("abc12");
        click(f.btn_confirm);
        assertEquals("密码长度必须为6位", toast());
        f.et_password.setText("abc123");
        click(f.btn_confirm);
        waitFor(f::isFinishing);
        assertEquals("修改成功", toast());
        fc.pause().stop().destroy();

        // Back on the login screen, the closed reset screen no longer answers its SMS steps.
        c.start().resume();
        click(c.get().sendCode);
        settle();
        // The toast wording is the login screen's, not the reset screen's differently worded one,
        // which shows that only the login screen answered the send.
        assertEquals("验证码已发送", toast());

        // Logging in with the new password proves the reset was stored.
        logIn(phone, "abc123");
        assertEquals(phone, CustomApplication.userBean.getPhoneNum());
    }

    @Test
    public void smsScreensBindTheVerifiedPhoneAndKeepOneSmsObserver() {
        // Built directly with the extras a WeChat login would send, type 2, register_id and ip,
        // without going through the login screen.
        BingdingPhoneActivity bind = Robolectric.buildActivity(BingdingPhoneActivity.class,
                new Intent().putExtra("type", 2).putExtra("register_id", "wx-edited").putExtra("ip", "10.0.0.2")).setup().get();
        bind.etPhone.setText("13612340001");
        click(bind.sendCode);
        // The phone field is edited after the code was sent; the binding must use the number the
        // code went to.
        bind.etPhone.setText("13612340002");
        bind.codeEt.setText(SMSSDK.getSentCode("86", "13612340001"));
        click(bind.okButton);
        waitFor(bind::isFinishing);
        assertEquals("13612340001", CustomApplication.userBean.getPhoneNum());

        // Asking for a code again after the countdown keeps one SMS observer; closing the screen drops it.
        ActivityController<ForgetPasswordAty> fc = Robolectric.buildActivity(ForgetPasswordAty.class, new Intent().putExtra("phone", "13900139001")).setup();
        // Two rounds of asking for a code, each waited until the button is disabled, then 61
        // seconds so the 60-second countdown ends and the button can be used again.
        for (int i = 0; i < 2; i++) {
            click(fc.get().btn_get_code);
            waitFor(() -> !fc.get().btn_get_code.isClickable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        android.net.Uri sms = android.net.Uri.parse("content://sms/");
        assertEquals(1, shadowOf(fc.get().getContentResolver()).getContentObservers(sms).size());
        fc.pause().stop().destroy();
        // Destroying the screen must unregister its SMS observer.
        assertEquals(0, shadowOf(fc.get().getContentResolver()).getContentObservers(sms).size());
    }

    @Test
    public void job7_editPersonalDataWhenLoggedIn() {
        // Opened while logged out, the personal data screen closes at once.
        PersonalDataActivity out = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertTrue(out.isFinishing());

        logIn("13800138000", "123456");
        PersonalDataActivity p = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        EditText birthday = p.findViewById(R.id.et_birthday);
        // The birthday field is filled from the logged-in user.
        assertEquals("1990-01-01", text(birthday));
        birthday.setText("1991-02-03");
        ((EditText) p.findViewById(R.id.et_locus)).setText("广州");
        // Choosing the female button is saved as sex "2".
        click(p.findViewById(R.id.rb_female));
        click(p.findViewById(R.id.btn_save));
        waitFor(p::isFinishing);
        assertEquals("保存成功", toast());

        // Dropping the in-memory user and logging in again makes the checks read the saved values
        // back from the login result.
        CustomApplication.userBean = null;
        logIn("13800138000", "123456");
        assertEquals("1991-02-03", CustomApplication.userBean.getBirthday());
        assertEquals("广州", CustomApplication.userBean.getLocus());
        assertEquals("2", CustomApplication.userBean.getSex());
    }

    @Test
    public void job8_oldLoginGoesToMainAndOtherScreensOpen() throws Exception {
        LogInActivity1 old = Robolectric.buildActivity(LogInActivity1.class).setup().get();
        // With both fields empty the old screen refuses before any request.
        click(old.logInButton);
        assertEquals("手机号码和密码均不能为空", toast());
        old.et_phone.setText("13800138000");
        old.et_password.setText("111111");
        click(old.logInButton);
        waitFor(() -> "账号密码不匹配".equals(toast()));
        old.et_password.setText("123456");
        click(old.logInButton);
        waitFor(old::isFinishing);
        // Unlike the newer screen, the old login opens MainActivity and flags it with isLogin.
        Intent main = shadowOf(old).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLogin", false));
        // The old login also stores the user, so an application restart restores the token.
        restartApp();
        assertEquals("tk13800138000", CustomApplication.userBean.getToken());

        // The LoginActivity of the news.module.login package needs only to come up with a window.
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView());
        ActivityController<LogInActivity> c = Robolectric.buildActivity(LogInActivity.class).setup();
        // loTv on the login screen opens the user agreement screen.
        click(c.get().loTv);
        UserAgreementActivity agreement = next(c, UserAgreementActivity.class).get();
        android.webkit.WebView page = agreement.findViewById(R.id.wb_user_agreement);
        // The agreement is loaded from the bundled asset, which must exist and contain the word
        // for agreement.
        assertEquals("file:///android_asset/useragreement.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(new Scanner(agreement.getAssets().open("useragreement.html"), "UTF-8").useDelimiter("\\A").next().contains("协议"));
    }

    @Test
    public void refusalsOnTheLoginScreens() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // A ten-digit phone is refused by the format check before a password is even looked at.
        login.et_phone.setText("1380013800");
        click(login.logInButton);
        assertEquals("手机号格式不正确", toast());
        click(login.forgetPassword);
        assertEquals("请先输入正确的手机号码", toast());
        // Forget-password with a bad phone shows a prompt and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.et_phone.setText("13800138000");
        click(login.logInButton);
        // A valid phone with neither password nor code typed is refused.
        assertEquals("请输入密码或验证码", toast());

        String port = System.getProperty("http.proxyPort");
        // Port 1 as HTTP proxy makes the login request fail, driving the network-failure toast;
        // the old value is put back in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            login.et_password.setText("123456");
            click(login.logInButton);
            waitFor(() -> "网络请求失败".equals(toast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // A failed request must leave no user set.
        assertNull(CustomApplication.userBean);

        // The old login screen checks only that a phone is typed; the SMS service refuses a malformed one.
        ActivityController<LogInActivity1> c = Robolectric.buildActivity(LogInActivity1.class).setup();
        // "12345" passes the old screen, which checks only that a phone is typed, and is carried
        // to the reset screen.
        c.get().et_phone.setText("12345");
        click(c.get().forgetPassword);
        ForgetPasswordAty f = next(c, ForgetPasswordAty.class).get();
        click(f.btn_get_code);
        waitFor(() -> "请填写正确的手机号码".equals(toast()));
    }
}
