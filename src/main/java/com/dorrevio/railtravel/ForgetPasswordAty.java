/*
 * Resets a password for the phone number passed in the launching intent, after checking an SMS
 * code through SMSSDK. Tapping get-code requests a code on a background thread. SDK callbacks go
 * through eventHandler into smsHandler, which starts a 60-second countdown and watches the SMS
 * store to fill in the code. Once four characters are typed, codeWatcher submits them, and a
 * verified code enables the confirm button. Confirm checks the inputs and sends the new password
 * through VolleyUtil behind a progress dialog. initData registers the SMS handler and onDestroy
 * unregisters it along with the SMS observer.
 */
package com.dorrevio.railtravel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.login_register.PasswordTextWatcher;
import com.dorrevio.railtravel.login_register.SmsContent;
import com.dorrevio.railtravel.login_register.TimeCountUtil;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

@BindContent(R.layout.forget_passwd_layout)
public class ForgetPasswordAty extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.et_register_code)
    EditText et_register_code;
    @BindView(R.id.btn_get_code)
    Button btn_get_code;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * Set true when the SDK reports the submitted code as verified.
     */
    private boolean isCodeSuccess;
    /**
     * Taken from the intent's "phone" extra and used both to request the SMS code and as the
     * account in the password change.
     */
    private String mPhone;
    private static final String TAG = "ForgetPasswordAty";
    private Context mContext;
    /**
     * A new dialog is created on every showProgressDialog call, so hideProgressDialog only reaches
     * the most recent one.
     */
    private Dialog progressDialog;
    @Override
    public void initData(Bundle savedInstanceState) {
        mContext=this;
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; with none, bundle is null and this call throws.
        mPhone = bundle.getString("phone");
        registerSms();
        // Every override only calls super, so this behaves exactly like PasswordTextWatcher on the
        // password field.
        PasswordTextWatcher watcher = new PasswordTextWatcher(et_password) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        };
        et_password.addTextChangedListener(watcher);
        et_register_code.addTextChangedListener(codeWatcher);
        btn_get_code.setText("获取验证码");
    }

    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private EventHandler eventHandler;

    private void registerSms() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Packs event, result and data into a Message so they are handled by smsHandler's
                // handleMessage, not inside the SDK callback.
                Message message = new Message();
                message.arg1 = event;
                message.arg2 = result;
                message.obj = data;
                smsHandler.sendMessage(message);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Becomes true once getVerificationCode returns without throwing; codeWatcher submits a code
     * only after that.
     */
    private boolean success = false;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Confirm stays gray and unclickable until smsHandler sees a successful verification.
        btn_confirm.setBackground(getResources().getDrawable(R.drawable.shape_button_corner_gray));
        btn_confirm.setClickable(false);
        // The SDK request runs off the UI thread; its outcome comes back through eventHandler, not
        // from this thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    SMSSDK.getVerificationCode("86", mPhone);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Created with the no-argument Handler constructor during field initialisation, so it handles
     * messages on the Looper of the thread that constructs the activity.
     */
    Handler smsHandler=new Handler(){
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            LogUtils.i(TAG, "handleMessage: data: " + data);
            LogUtils.i(TAG, "handleMessage: event: " + event);
            LogUtils.i(TAG, "handleMessage: result: " + result);
            LogUtils.e(TAG, "event=" + event);
            // A result other than RESULT_COMPLETE is treated as a failure whose data is a
            // Throwable. That Throwable is serialised to JSON, and its "message" string is parsed
            // again as JSON to read "status".
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //如果验证成功，执行相关操作
                        isCodeSuccess = true;
                        ToastUtil.show(ForgetPasswordAty.this, "短信验证成功");
                        btn_confirm.setBackground(getResources().getDrawable(R.drawable.shape_button_corner_normal));
                        btn_confirm.setClickable(true);
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //验证码已经发送
                    ToastUtil.show(ForgetPasswordAty.this,"验证码已经发送");
                    // 60000 ms with 1000 ms ticks gives 60 ticks of countdown shown on
                    // btn_get_code.
                    TimeCountUtil timeCount = new TimeCountUtil(ForgetPasswordAty.this, 60000L, 1000L, btn_get_code);//倒计时
                    timeCount.start();
                    // Any earlier observer is removed first, so repeated code requests leave only
                    // one observer registered.
                    if (mContent != null) getContentResolver().unregisterContentObserver(mContent);
                    mContent = new SmsContent(ForgetPasswordAty.this, new Handler(), et_register_code);
                    // true means changes anywhere below the sms URI also reach the observer, which
                    // writes into et_register_code.
                    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mContent);
                } else if (event == 0) {
                    ToastUtil.show(ForgetPasswordAty.this,"未知错误");
                }
            } else {
                ((Throwable) data).printStackTrace();
                String dataJson = JSON.toJSONString(data);
                Log.i(TAG, "handleMessage: data1.getMessage():" + ((Throwable) data).getMessage());
                Log.i(TAG, "handleMessage:s:" + dataJson);
                //解析错误状态码并提示
                try {
                    // A missing "message" or "status" key makes get throw JSONException, which the
                    // catch swallows, so no toast appears.
                    JSONObject jsonObject = new JSONObject(dataJson);
                    LogUtils.i(TAG, "handleMessage: jsonObject : " + jsonObject);
                    String message =jsonObject.get("message").toString();
                    LogUtils.i(TAG, "handleMessage: message : " + message);
                    String status=new JSONObject(message).get("status").toString();
                    LogUtils.i(TAG, "handleMessage: status : " + status);
                    // For example, status "603" shows the wrong-number toast and "477" the
                    // too-many-requests toast; any other status shows nothing.
                    if("603".equals(status)){
                        ToastUtil.show(ForgetPasswordAty.this,"请填写正确的手机号码");
                    }else if("477".equals(status)){
                        ToastUtil.show(ForgetPasswordAty.this,"验证码请求过多");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit disables confirm again, so a code changed after verification must be
            // verified again. Typing "1234" after a successful request submits it, while a 3- or
            // 5-character code leaves confirm disabled.
            btn_confirm.setBackground(getResources().getDrawable(R.drawable.shape_button_corner_gray));
            btn_confirm.setClickable(false);
            if (et_register_code.getText().length() == 4 && success) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Reads the field text on the background thread at the moment it runs,
                            // which may differ from the text that triggered the submission.
                            SMSSDK.submitVerificationCode("86", mPhone, et_register_code.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };

    private SmsContent mContent;

    @OnClick(R.id.backIv)
    public void finishActivity(){
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        //判断数据是否输入，输入是否正确
        String password=et_password.getText().toString().trim();
        // The checks run in order: code empty, then password empty, then length. The password is
        // trimmed first, so " 123456 " passes and "12345" gets the length message.
        if (TextUtils.isEmpty(et_register_code.getText().toString().trim())) {
            ToastUtil.show(this, "验证码不能为空");
        } else if (TextUtils.isEmpty(et_password.getText().toString().trim()) ) {
            ToastUtil.show(this, "密码不能为空");
        }else if(password.length()!=6){
            ToastUtil.show(this,"密码长度必须为6位");
        } else {

            UserBean userBean=new UserBean();
            userBean.setPhoneNum(mPhone);
            userBean.setPassword(password);
            showProgressDialog();
            // Both callbacks hide the dialog first. The activity closes only when status is true,
            // and a false status leaves the user on the page with a failure toast.
            VolleyUtil.getInstance().alterPassword(userBean, new VolleyUtil.AlterPasswordCallback() {
                @Override
                public void alter_success(Boolean status) {
                    hideProgressDialog();
                    if (status){
                        ToastUtil.show(ForgetPasswordAty.this,"修改成功");
                        finish();
                    }else{
                        ToastUtil.show(ForgetPasswordAty.this,"修改失败");
                    }
                }

                @Override
                public void alter_Fail(String err) {
                    hideProgressDialog();
                    ToastUtil.show(ForgetPasswordAty.this,"网络请求失败");
                }
            });
        }

    }
    public void showProgressDialog() {
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        // Cancelable, so the user can dismiss the dialog with back while the request is still
        // running; the callback then tries to hide it anyway.
        progressDialog.setCancelable(true);
        // The transparent window background leaves only the dialog layout's own drawing visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //加载文字
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");

        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Guards against a hide call that comes before any dialog was created or after it was
        // already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        TCAgent.onPageStart(this,"忘记密码页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"忘记密码页面");
    }

    @Override
    public void onDestroy() {
        // The SDK handler and SMS observer hold this activity, so they are released before the
        // activity is torn down.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (mContent != null) getContentResolver().unregisterContentObserver(mContent);
        super.onDestroy();
    }
}
