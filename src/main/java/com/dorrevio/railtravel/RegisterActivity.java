/*
 * Registers an account in two steps. getCode requests an SMS code for the entered phone and
 * remembers it in mPhone; register then checks the form and submits the code through SMSSDK. The
 * SDK answer reaches onSmsEvent on the UI thread, and only a completed code submission sends the
 * server registration with mPhone and mPassword. The SDK listener is registered only between
 * onResume and onPause, so answers arriving outside that window are not seen here.
 */
package com.dorrevio.railtravel;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.login_register.TimeCountUtil;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;

import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码 + 两次密码
 * (视图在 initData 中查找：构建中没有 ButterKnife 注解处理器，新页面没有 _ViewBinding 类)
 */
@BindContent(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_register_code;
    private EditText et_password;
    private EditText et_password_again;
    private Button btn_get_code;
    private String mPhone;//已发送验证码的手机号
    /**
     * Captured when register is clicked and read later, once the code check succeeds.
     */
    private String mPassword;

    private final EventHandler smsHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(() -> onSmsEvent(event, result, data));
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_register_code = findViewById(R.id.et_register_code);
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        btn_get_code = findViewById(R.id.btn_get_code);
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        btn_get_code.setOnClickListener(v -> getCode());
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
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

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (!isMobileNO(phone)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }
        mPhone = phone;
        SMSSDK.getVerificationCode("86", phone);
        // The countdown starts together with the request, before the SDK has answered.
        new TimeCountUtil(this, 60000L, 1000L, btn_get_code).start();
    }

    private void register() {
        String code = et_register_code.getText().toString().trim();
        mPassword = et_password.getText().toString().trim();
        // The code belongs to the number it was sent to, so editing the phone after requesting a
        // code forces a new request.
        if (mPhone == null || !mPhone.equals(et_phone.getText().toString().trim())) {
            ToastUtil.show(this, "请先获取验证码");
        } else if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mPassword)) {
            ToastUtil.show(this, "验证码和密码均不能为空");
        } else if (!JudePasswordConsistency(mPassword, et_password_again.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入的密码不一致");
        } else {
            // The SDK result arrives in onSmsEvent, and registration happens there.
            SMSSDK.submitVerificationCode("86", mPhone, code);
        }
    }

    private void onSmsEvent(int event, int result, Object data) {
        if (result != SMSSDK.RESULT_COMPLETE) {
            String detail = "验证失败";
            try {
                // The Throwable's message is parsed as JSON to supply "detail"; if that fails, the
                // default text stays.
                detail = new JSONObject(((Throwable) data).getMessage()).optString("detail", detail);
            } catch (Exception ignored) {
            }
            ToastUtil.show(this, detail);
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            ToastUtil.show(this, "验证码已发送");
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            UserBean userBean = new UserBean();
            userBean.setPhoneNum(mPhone);
            userBean.setPassword(mPassword);
            VolleyUtil.getInstance().register(userBean, new VolleyUtil.RegistCallBack() {
                @Override
                public void registSuccess(Boolean aBoolean) {
                    // A false reply is reported as the number being already registered, and the
                    // page stays open.
                    if (aBoolean) {
                        ToastUtil.show(RegisterActivity.this, "注册成功，请登录");
                        // Closes the page after success; no user is logged in here.
                        finish();
                    } else {
                        ToastUtil.show(RegisterActivity.this, "注册失败，该手机号已注册");
                    }
                }

                @Override
                public void registError(String msg) {
                    ToastUtil.show(RegisterActivity.this, "网络请求失败");
                }
            });
        }
    }
}
