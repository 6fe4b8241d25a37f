/*
 * Runs the older phone-and-password login screen. On start it refills the inputs from
 * SharedPreferences when "remember password" was ticked. On submit it sends the credentials
 * through VolleyUtil and handles the JSON reply in a callback. A successful reply becomes the
 * global CustomApplication.userBean and is saved as JSON under "auto_login_userInfo". The
 * launching Intent's extras then choose the next screen: WebActivity, WebActivity2 or
 * MainActivity. The progress dialog opened before the request is closed first in both the success
 * and failure callbacks.
 */
package com.dorrevio.railtravel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.utils.EncrypAES;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录(旧)
 */

@BindContent(R.layout.login_old_layout)
public class LogInActivity1 extends BaseActivity {
    private static final String TAG = LogInActivity1.class.getSimpleName();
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

    /**
     * Assigned in initData; every SPUtils call and showProgressDialog read it, so none of them may
     * run before initData.
     */
    private Context mContext;

    /**
     * Read once in initData and null when the screen was started without extras; on a successful
     * login that null sends the user to MainActivity.
     */
    private Bundle extras;

    /**
     * Used in both directions: submit encrypts the password before saving it and redisplay
     * decrypts it, so the stored value only round-trips through this helper.
     */
    private EncrypAES mAes;
    /**
     * Replaced by a new Dialog on every showProgressDialog call; hideProgressDialog only reaches
     * the one created last.
     */
    private Dialog progressDialog;//圆圈ProgressBar
    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        extras = getIntent().getExtras();
        mAes = new EncrypAES();

        // Runs after mContext and mAes are set, because it reads preferences through mContext and
        // decrypts with mAes.
        redisplay();
    }

    /**
     * 重新显示记住的密码和用户名
     */
    private void redisplay(){
        // The flag is written by isRememberPassword on each checkbox click; if it was never
        // written, the default false leaves both inputs empty.
        boolean isRemember = (Boolean) SPUtils.get(mContext, "isRememberPwd", false);
        if (isRemember){
            is_remember.setChecked(true);
            String phone = (String) SPUtils.get(mContext, "phone", "");
            et_phone.setText(phone);
            //用户名和密码都设置到输入框中
            String strPwd = (String)SPUtils.get(mContext,"password","");
            // An empty stored value stays "" instead of going to decryption, e.g. when the box was
            // ticked but no successful login has saved a password yet.
            if (strPwd.length() != 0){
                strPwd = mAes.DecryptorString(strPwd);
            }
            et_password.setText(strPwd);
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.logInButton)
    public void submit() {
        // Both inputs are trimmed, so a password of only spaces counts as empty and no request is
        // sent.
        final String phoneNum = et_phone.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(password)) {
            ToastUtil.show("手机号码和密码均不能为空");
            return;
        }
        final UserBean userBean = new UserBean();
        userBean.setPhoneNum(phoneNum);
        userBean.setPassword(password);

        // Shown before the asynchronous request; each callback path calls hideProgressDialog
        // before anything else.
        showProgressDialog();
        VolleyUtil.getInstance().login(userBean, new VolleyUtil.LoginCallback() {
            @Override
            public void login_success(JSONObject response) {
                hideProgressDialog();
                try {
                    LogUtils.i(TAG, "jsonObject: " + response);

                    LogUtils.i(TAG, "jsonObject" + response);
                    // The code is compared as a string: "200" goes on to the password check, "400"
                    // shows the mismatch toast, and any other code only closes the dialog.
                    String code = response.get("code").toString();
                    if ("200".equals(code)) {
                        UserBean user = JSON.parseObject(response.get("bodyData").toString(), UserBean.class);

                        LogUtils.i(TAG, "userInfo" + user);

                        // Login needs both code "200" and the returned password equal to the
                        // trimmed typed one; otherwise the same mismatch toast as code "400"
                        // appears.
                        String checkPwd = user.getPassword();
                        if (password.equals(checkPwd)) {
                            ToastUtil.show("登录成功");

                            LogUtils.i(TAG, "login_success: user:" + user.toString());
                            // Other screens treat a non-null userBean as logged in
                            // (SettingActivity, ShareRedEnvelopeActivity).
                            CustomApplication.userBean = user;

                            // Only the checkbox state at this moment counts; when it is unticked,
                            // nothing here overwrites or removes a phone and password stored
                            // earlier.
                            if (is_remember.isChecked()){
                                SPUtils.put(mContext, "phone", phoneNum);
                                SPUtils.put(mContext,"password",mAes.EncryptorString(password));
                            }

                            String strUserInfo = JSON.toJSONString(user);
                            LogUtils.i(TAG, "strUserInfo:" + strUserInfo);
                            //保存登录用户信息
                            SPUtils.put(mContext,"auto_login_userInfo",strUserInfo);




                            // The flags are tested in order isWebActivity, isWebActivity2,
                            // isWebActivity3 and the first true one wins; if extras exist but none
                            // is true, no branch runs and this screen stays open after the success
                            // toast.
                            if (extras != null) {
                                boolean isFromWebActivity = extras
                                        .getBoolean("isWebActivity");
                                boolean isFromWebActivity2 = extras
                                        .getBoolean("isWebActivity2");
                                boolean isFromWebActivity3 = extras
                                        .getBoolean("isWebActivity3");
                                if (isFromWebActivity) {
                                    LogUtils.i(TAG, "login_success: isWebActivity");
                                    //回到已有的WebActivity，并告知已登录
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isLogin", true);
                                    Intent intent = new Intent(LogInActivity1.this, WebActivity.class);
                                    intent.putExtras(bundle);
                                    // CLEAR_TOP brings an existing WebActivity back to the top by
                                    // closing the activities above it and hands it isLogin = true.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (isFromWebActivity2) {
                                    LogUtils.i(TAG, "login_success: isWebActivity2");
                                    //打开WebActivity2，同时结束本页面
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isLogin", true);
                                    // Both isWebActivity2 and isWebActivity3 lead here:
                                    // WebActivity2 is opened with isLogin = true.
                                    startActivity(WebActivity2.class,bundle);
                                    finish();
                                } else if (isFromWebActivity3) {
                                    LogUtils.i(TAG, "login_success: isWebActivity3");
                                    //打开WebActivity2，同时结束本页面
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isLogin", true);
                                    startActivity(WebActivity2.class,bundle);
                                    finish();
                                }
                            }

                            //没有来源信息时跳转到首页
                            else {
                                // Reached only when the Intent had no extras at all.
                                LogUtils.i(TAG, "login_success: else---");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isLogin", true);
                                startActivity(MainActivity.class,bundle);
                                finish();
                            }
                        } else {
                            ToastUtil.show("账号密码不匹配");
                        }
                    } else if ("400".equals(code)) {
                        ToastUtil.show("账号密码不匹配");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login_Fail(String error) {
                hideProgressDialog();
                // A transport failure; the screen stays open with the inputs intact for another
                // try.
                ToastUtil.show("网络请求失败");
            }
        });


    }

    /**
     * 前往注册页
     */
    @OnClick(R.id.logIn_register)
    public void startRegisterAty() {
        startActivity(RegisterActivity.class);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.forgetPassword)
    public void startForgetPasswordAty() {
        Bundle bundle = new Bundle();
        // The typed phone is passed under "phone"; an empty phone stops navigation with a toast
        // instead.
        String phoneNum = et_phone.getText().toString().trim();
        bundle.putString("phone",phoneNum);

        if (TextUtils.isEmpty(phoneNum)){
            ToastUtil.show("请先输入手机号码");
        }else {
            startActivity(ForgetPasswordAty.class,bundle);
        }

    }

    /**
     * 记住密码事件刷新
     */
    @OnClick(R.id.is_remember)
    public void isRememberPassword(){
        // Persists the ticked state on each click, independent of login; redisplay reads it the
        // next time the screen opens.
        if (is_remember.isChecked()){
            SPUtils.put(mContext, "isRememberPwd", true);
        }else{
            SPUtils.put(mContext, "isRememberPwd", false);
        }
    }

    /**
     * 完成界面
     */
    @OnClick(R.id.backIv)
    public void finishActivity() {
        finish();
    }

    public void showProgressDialog() {
        // Cancelable, so the back key can close it while the request is still running; the
        // callback still arrives later and hideProgressDialog then finds it not showing.
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Covers both a dialog never created and one already dismissed, e.g. cancelled by the
        // user.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
