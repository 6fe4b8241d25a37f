/*
 * Signs a user in by phone and password, by phone and SMS code, or through a WeChat or QQ
 * authorization, and every route ends in loginDone. Password login calls the server directly. Code
 * login goes through SMSSDK, whose answer comes back through smsHandler into onSmsEvent and then
 * loginByCode, using the phone kept in smsPhone. Third-party login runs thirdLogin, then
 * otherLogin, and may detour through the phone-binding page, coming back through onActivityResult.
 * loginWay is set before each loginDone call so that the stored login type matches the route
 * taken.
 */
package com.dorrevio.railtravel;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.common.ActivityRequestCode;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.module.login.UserAgreementActivity;
import com.dorrevio.railtravel.news.utils.UtilsPhone;
import com.dorrevio.railtravel.utils.EncrypAES;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

/**
 * 登录：手机号+密码、手机号+短信验证码、微信/QQ（未绑定手机号时先去绑定）
 * 成功后发送 Event(3000 + type)（type 为 1..14 时）、3004 和 3013，或回到请求登录的 WebActivity
 */
@BindContent(R.layout.activity_log_in)
public class LogInActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.is_remember)
    CheckBox is_remember;
    @BindView(R.id.logInButton)
    Button logInButton;//登录
    @BindView(R.id.logIn_register)
    TextView logIn_register;//注册
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;//忘记密码
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.wweixinLoginIv)
    ImageView wweixinLoginIv;
    @BindView(R.id.qqLoginIv)
    ImageView qqLoginIv;
    @BindView(R.id.sinaLoginIv)
    ImageView sinaLoginIv;
    @BindView(R.id.loTv)
    TextView loTv;//用户协议

    /**
     * Decrypts the remembered password in initData and encrypts it again after a successful
     * password login; it is created in initData, so it is null before that.
     */
    private EncrypAES mAes;
    /**
     * The phone that an SMS code was requested or submitted for; loginByCode logs in with this
     * value, not with whatever the field holds when the SDK answer arrives.
     */
    private String smsPhone;
    private int loginWay = 1;//登录方式：1手机号 2微信 3QQ

    /**
     * SMSSDK events reach this page only while the listener is registered, between onResume and
     * onPause. Each event is posted to the UI thread so that onSmsEvent can touch views and show
     * toasts whichever thread the SDK calls from.
     */
    private final EventHandler smsHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(() -> onSmsEvent(event, result, data));
        }
    };

    /**
     * Drives the 60 second lockout of the send-code button at one tick per second; onViewClicked
     * disables the button before starting it, and onFinish enables it again.
     */
    private final CountDownTimer codeTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows "42秒".
            sendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            sendCode.setText("重新获取");
            sendCode.setEnabled(true);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        mAes = new EncrypAES();
        //重新显示记住的手机号和密码
        if ((Boolean) SPUtils.get(this, "isRememberPwd", false)) {
            is_remember.setChecked(true);
            et_phone.setText((String) SPUtils.get(this, "phone", ""));
            String strPwd = (String) SPUtils.get(this, "password", "");
            // Decryption only runs when a stored value is present.
            et_password.setText(strPwd.length() == 0 ? "" : mAes.DecryptorString(strPwd));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    protected void onPause() {
        SMSSDK.unregisterEventHandler(smsHandler);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from writing to sendCode after the page is gone.
        codeTimer.cancel();
        super.onDestroy();
    }

    /**
     * 登录：填了验证码时用验证码登录，否则用密码登录
     */
    @OnClick(R.id.logInButton)
    public void submit() {
        final String phoneNum = et_phone.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        // The order of the checks picks the mode: a filled code field wins even when a password is
        // also typed, and the password is only checked when the code is empty.
        if (!isMobileNO(phoneNum)) {
            ToastUtil.show(this, "手机号格式不正确");
        } else if (!TextUtils.isEmpty(code)) {
            // Taken from the field at submit time, so the login after verification uses the number
            // the code was entered for.
            smsPhone = phoneNum;
            // The outcome arrives later in onSmsEvent; nothing logs in here.
            SMSSDK.submitVerificationCode("86", phoneNum, code);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码或验证码");
        } else {
            UserBean userBean = new UserBean();
            userBean.setPhoneNum(phoneNum);
            userBean.setPassword(password);
            VolleyUtil.getInstance().login(userBean, new VolleyUtil.LoginCallback() {
                @Override
                public void login_success(JSONObject response) {
                    JSONObject bodyData = response.optJSONObject("bodyData");
                    // optString turns a numeric code into text, so both 200 and "200" pass. Any
                    // other code, or a missing bodyData, shows the server's message (or the
                    // fallback text) and stops.
                    if (!"200".equals(response.optString("code")) || bodyData == null) {
                        ToastUtil.show(LogInActivity.this, response.optString("message", "账号密码不匹配"));
                        return;
                    }
                    // Only written when the box is checked; the password is stored encrypted and
                    // decrypted by initData on the next visit.
                    if (is_remember.isChecked()) {
                        SPUtils.put(LogInActivity.this, "phone", phoneNum);
                        SPUtils.put(LogInActivity.this, "password", mAes.EncryptorString(password));
                    }
                    loginWay = 1;
                    // bodyData is turned back into text and parsed by fastjson, so its fields map
                    // onto UserBean by name.
                    loginDone(JSON.parseObject(bodyData.toString(), UserBean.class));
                }

                @Override
                public void login_Fail(String error) {
                    ToastUtil.show(LogInActivity.this, "网络请求失败");
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.sendCode)
    public void onViewClicked() {
        // The button is disabled while codeTimer runs, so this also blocks a repeat request from a
        // second trigger during the countdown.
        if (!sendCode.isEnabled()) {
            return;
        }
        String phoneNum = et_phone.getText().toString().trim();
        if (!isMobileNO(phoneNum)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }
        smsPhone = phoneNum;
        SMSSDK.getVerificationCode("86", phoneNum);
        // Disabled before the timer starts; onFinish is the only place that enables it again.
        sendCode.setEnabled(false);
        codeTimer.start();
    }

    private void onSmsEvent(int event, int result, Object data) {
        // On failure, data is treated as a Throwable whose message is JSON, and its "detail" text
        // is shown; any cast or parse failure keeps the default message.
        if (result != SMSSDK.RESULT_COMPLETE) {
            String detail = "验证失败";
            try {
                detail = new JSONObject(((Throwable) data).getMessage()).optString("detail", detail);
            } catch (Exception ignored) {
            }
            ToastUtil.show(this, detail);
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE || Boolean.TRUE.equals(data)) {
            loginByCode();//验证通过（或已直接通过验证）
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            ToastUtil.show(this, "验证码已发送");
        }
    }

    /**
     * 短信验证通过后用手机号登录
     */
    private void loginByCode() {
        UserBean userBean = new UserBean();
        userBean.setPhoneNum(smsPhone);
        // Besides the phone, the request carries the channel, push registration id, system and app
        // versions, phone model and local IPv4 address; no password is sent because the SMS check
        // has already passed.
        userBean.setChannelName(CustomApplication.getAppMetaData(this, "UMENG_CHANNEL"));
        userBean.setDeviceNum(JPushInterface.getRegistrationID(this));
        userBean.setSystemVersionNo(UtilsPhone.systemVersionNo());
        userBean.setPhoneModel(UtilsPhone.phoneModel());
        userBean.setClientVersionNo(UtilsPhone.getAppVersionName(this));
        userBean.setIp(localIp());
        VolleyUtil.getInstance().loginNew(userBean, new VolleyUtil.LoginCallback() {
            @Override
            public void login_success(JSONObject response) {
                // A missing reply, or a reply with an empty phoneNum, counts as a failed login.
                if (response == null || TextUtils.isEmpty(response.optString("phoneNum"))) {
                    ToastUtil.show(LogInActivity.this, "登录失败");
                    return;
                }
                loginWay = 1;
                loginDone(JSON.parseObject(response.toString(), UserBean.class));
            }

            @Override
            public void login_Fail(String msg) {
                ToastUtil.show(LogInActivity.this, "网络请求失败");
            }
        });
    }

    @OnClick(R.id.wweixinLoginIv)
    public void loginWChat() {
        thirdLogin(Wechat.NAME, 2);
    }

    @OnClick(R.id.qqLoginIv)
    public void loginQq() {
        thirdLogin(QQ.NAME, 3);
    }

    private void thirdLogin(String platformName, final int way) {
        // showUser(null) starts authorization and fetches the user's own info. The result arrives
        // in the listener, where success is posted to the UI thread before otherLogin runs.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform p, int action, HashMap<String, Object> hashMap) {
                runOnUiThread(() -> otherLogin(p, way));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                runOnUiThread(() -> ToastUtil.show(LogInActivity.this, "授权失败"));
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.showUser(null);
    }

    /**
     * 第三方账号登录：服务端返回带手机号的用户即登录成功，否则先去绑定手机号
     */
    private void otherLogin(final Platform platform, final int way) {
        // The platform's stored user id is sent as the account key, together with way (2 WeChat, 3
        // QQ).
        final String registerId = platform.getDb().getUserId();
        VolleyUtil.getInstance().otherLogin(registerId, way, CustomApplication.getAppMetaData(this, "UMENG_CHANNEL"),
                JPushInterface.getRegistrationID(this), new VolleyUtil.OtherLoginCallback() {
                    @Override
                    public void login_success(JSONObject response) {
                        if (response == null) {
                            ToastUtil.show(LogInActivity.this, "登录失败");
                            return;
                        }
                        // Set before branching so that a login finished later through the binding
                        // page is also recorded with this way in loginDone.
                        loginWay = way;
                        if (!TextUtils.isEmpty(response.optString("phoneNum"))) {
                            loginDone(JSON.parseObject(response.toString(), UserBean.class));
                            return;
                        }
                        String gender = platform.getDb().getUserGender();
                        Intent intent = new Intent(LogInActivity.this, BingdingPhoneActivity.class)
                                .putExtra("type", way)
                                .putExtra("register_id", registerId)
                                .putExtra("name", platform.getDb().getUserName())
                                .putExtra("sex", "m".equals(gender) ? 1 : "f".equals(gender) ? 2 : 0)
                                .putExtra("ip", localIp());
                        // The binding page's result comes back in onActivityResult, which finishes
                        // the login only on RESULT_OK.
                        startActivityForResult(intent, ActivityRequestCode.LOGIN_TO_BANGDING);
                    }

                    @Override
                    public void login_Fail(String msg) {
                        ToastUtil.show(LogInActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机号页面已登录并设置了 CustomApplication.userBean
        if (requestCode == ActivityRequestCode.LOGIN_TO_BANGDING && resultCode == RESULT_OK) {
            loginDone(CustomApplication.userBean);
        }
    }

    /**
     * 保存登录用户，通知等待登录的页面，回到请求登录的 WebActivity 或关闭本页
     */
    private void loginDone(UserBean user) {
        // Publishes the user globally and saves it as JSON under "auto_login_userInfo", the same
        // key that PersonalDataActivity rewrites after an edit.
        CustomApplication.userBean = user;
        CustomApplication.type = loginWay;
        SPUtils.put(this, "auto_login_userInfo", JSON.toJSONString(user));
        ToastUtil.show(this, "登录成功");
        // The type extra comes from the page that opened this one; it is 0 when absent, and then
        // only the two fixed events are sent.
        int type = getIntent().getIntExtra("type", 0);
        //3001..3014 是登录请求码；3004（我的）和 3013（火车票页）任何登录都要收到
        if (type > 0 && type <= 14 && type != 4 && type != 13) {
            UtilsEventBus.sendEvent(new Event(3000 + type));
        }
        UtilsEventBus.sendEvent(new Event(EventCode.MY_TO_LOGIN));
        UtilsEventBus.sendEvent(new Event(EventCode.FIND_TRAIN_TICKETS_TO_LOGIN));
        // The first true flag wins, checked in the order WebActivity, WebActivity2, WebActivity3.
        Class<?> web = getIntent().getBooleanExtra("isWebActivity", false) ? WebActivity.class
                : getIntent().getBooleanExtra("isWebActivity2", false) ? WebActivity2.class
                : getIntent().getBooleanExtra("isWebActivity3", false) ? WebActivity3.class : null;
        if (web != null) {
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of that page in the task comes
            // back with the activities above it removed, and it receives isLogin through a new
            // intent.
            startActivity(new Intent(this, web).putExtra("isLogin", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // Always closes the login page, whether or not a web page was reopened.
        finish();
    }

    /**
     * 本机的 IPv4 地址
     */
    private static String localIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
            // addresses are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Used when no such address exists or the enumeration throws.
        return "127.0.0.1";
    }

    @OnClick(R.id.logIn_register)
    public void startRegisterAty() {
        startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.forgetPassword)
    public void startForgetPasswordAty() {
        String phoneNum = et_phone.getText().toString().trim();
        if (!isMobileNO(phoneNum)) {
            ToastUtil.show(this, "请先输入正确的手机号码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        // The validated number is handed on under "phone" so that the next page can fill it in.
        startActivity(ForgetPasswordAty.class, bundle);
    }

    /**
     * 记住密码事件刷新
     */
    @OnClick(R.id.is_remember)
    public void isRememberPassword() {
        // Saved immediately on each click; initData reads it the next time the page opens.
        SPUtils.put(this, "isRememberPwd", is_remember.isChecked());
    }

    @OnClick(R.id.backIv)
    public void finishActivity() {
        finish();
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.loTv)
    public void startActivity() {
        startActivity(UserAgreementActivity.class);
    }
}
