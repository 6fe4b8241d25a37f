/*
 * Completes a third-party account login by verifying a phone number over SMS and then calling the
 * server's otherPhoneLogin endpoint. initData reads the third-party identity from the intent and
 * registers an SMSSDK event handler, whose results are forwarded to myHandler as message 17 so
 * they are handled on the main thread. A countdown thread posts message 34 each second and 51 at
 * the end, to drive the send-code label. Either an instant verification when the code is sent or a
 * successful code submission triggers otherPhoneLogin, which stores the returned user and finishes
 * with RESULT_OK. The SMS handler is unregistered in onDestroy.
 */
package com.dorrevio.railtravel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.news.utils.UtilsPhone;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.StringUtil;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

/**
 * 描述：第三方 账号登录 绑定 手机号   注册新账号
 */
@BindContent(R.layout.activity_bingding_phone_layout)
public class BingdingPhoneActivity extends BaseActivity {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.codeIv)
    ImageView codeIv;
    @BindView(R.id.okButton)
    Button okButton;
    private Context mContext;
    private String phoneNumber;
    private EventHandler eventHandlerBingDing;
    private Bundle extras;
    private String systemVersionNo;
    private String phoneModel;
    private String clientVersionNo;
    private int loginType;

    private String register_id;
    private String name;
    private int sex;
    private String channel;
    /**
     * Passed to the server unchanged as isCover.
     */
    private int is_cover=1;
    String device_id = "";
    /**
     * initData replaces this with the "ip" extra, which is null when the intent has none.
     */
    private String ip="192.168.0.0";

    @Override
    public void initData(Bundle savedInstanceState) {
        // type and sex default to -1 when the caller leaves those extras out.
        loginType = getIntent().getIntExtra("type", -1);
        register_id = getIntent().getStringExtra("register_id");
        name = getIntent().getStringExtra("name");
        sex = getIntent().getIntExtra("sex", -1);
        // Comes from the manifest meta-data and is null when the key is absent.
        channel = getAppMetaData(this, "UMENG_CHANNEL");
        device_id=JPushInterface.getRegistrationID(this);
        ip=getIntent().getStringExtra("ip");
        name="";
        // 创建事件处理器
        eventHandlerBingDing = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Packs the SMS event and result into arg1/arg2 and the payload into obj, so
                // myHandler's case 17 can unpack them on the main thread.
                Message msg = myHandler.obtainMessage(17);
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                myHandler.sendMessage(msg);
            }
        };
        // 注册事件处理器
        SMSSDK.registerEventHandler(eventHandlerBingDing);
        extras = getIntent().getExtras();
        systemVersionNo = UtilsPhone.systemVersionNo();
        phoneModel = UtilsPhone.phoneModel();
        clientVersionNo = UtilsPhone.getAppVersionName(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Assigned here so otherPhoneLogin's success callback has it when saving the user.
        mContext = this;
        setStatusBarFullTransparent();
    }


    @OnClick({R.id.backIv,
            R.id.sendCode, R.id.okButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.sendCode:
                // The label reads the idle text only before a countdown starts or after message 51
                // resets it. This check, together with setClickable(false), blocks a second send
                // during the countdown.
                if (sendCode.getText().toString().equals("发送验证码")) {
                    // 验证手机号是否正确
                    if (!StringUtil.isMobilephone(etPhone.getText().toString())) {
                        ToastUtil.show(BingdingPhoneActivity.this, "手机号格式不正确");
                    } else {
                        // 发送验证码
                        phoneNumber = etPhone.getText().toString();
                        // "86" is the country calling code; phoneNumber is kept for the later
                        // submission and for otherPhoneLogin.
                        SMSSDK.getVerificationCode("86", phoneNumber);
                        // 设置更新textview
                        sendCode.setClickable(false);
                        new Thread() {
                            @Override
                            public void run() {
                                // Posts 60, 59, …, 1 at one-second intervals, so the label runs
                                // from 重新发送(60) down to 重新发送(1). Message 51 then resets it after
                                // about 60 seconds.
                                for (int i = 0; i < 60; i++) {
                                    Message msg = myHandler.obtainMessage(34);
                                    msg.arg1 = 60 - i;
                                    myHandler.sendMessage(msg);
                                    try {
                                        sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                myHandler.sendEmptyMessage(51);
                            }
                        }.start();
                    }
                }
                break;
            case R.id.okButton:
                // 输入的验证码
                String code = codeEt.getText().toString();
                // 提交验证
                if (code != null && code.length() == 4) {
                    SMSSDK.submitVerificationCode("86", phoneNumber, code);
                } else {
                    ToastUtil.show(BingdingPhoneActivity.this, "验证码错误");
                }
                break;
        }
    }

    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 全透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    final Object data = msg.obj;
                    if (result == SMSSDK.RESULT_COMPLETE) {// 操作成功
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码事件
                            // data为true时表示已直接通过验证
                            if ((Boolean) data) {
                                ToastUtil.show(BingdingPhoneActivity.this, "短信验证成功");
                                // 请求服务端 注册接口
                                otherPhoneLogin(phoneNumber, loginType,
                                        register_id,is_cover,name,sex,device_id,systemVersionNo,phoneModel,clientVersionNo,ip);
                            } else {
                                ToastUtil.show(BingdingPhoneActivity.this, "发送验证码成功");
                            }
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码事件
                            ToastUtil.show(BingdingPhoneActivity.this, "提交验证码成功");
                            // Same server call as the instant-verification path above, so either
                            // route ends in one login request.
                            otherPhoneLogin(phoneNumber, loginType,
                                    register_id,is_cover,name,sex,device_id,systemVersionNo,phoneModel,clientVersionNo,ip);
                        }
                    } else {
                        try {
                            // On failure the payload is a Throwable whose message is JSON. For
                            // example, {"status":1,"detail":"x"} shows x, while a status of 0 or
                            // less, an empty detail, or unparseable text shows nothing.
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");//错误描述
                            int status = object.optInt("status");//错误代码
                            if (status > 0 && !TextUtils.isEmpty(des)) {
                                ToastUtil.show(BingdingPhoneActivity.this, des);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 34:
                    // arg1 carries the seconds left, e.g. 42 becomes 重新发送(42).
                    sendCode.setText("重新发送(" + msg.arg1 + ")");
                    break;
                case 51:
                    sendCode.setText("发送验证码");
                    sendCode.setClickable(true);
                    break;
            }
        }
    };

    /**
     * At both call sites os receives systemVersionNo, deviceInfo receives phoneModel and version
     * receives clientVersionNo. channel is read from the field rather than passed in.
     */
    private void otherPhoneLogin(String userName, final int type, String register_id,int isCover,String name,int genderType,String deceviceID,String os,String deviceInfo,String version,String ip) {
        Log.e("---------","-------------------user"+userName);
        Log.e("---------","-------------------user"+type);
        Log.e("---------","-------------------user"+register_id);
        Log.e("---------","-------------------user"+isCover);
        Log.e("---------","-------------------user"+name);
        Log.e("---------","-------------------user"+genderType);
        Log.e("---------","-------------------user"+channel);
        Log.e("---------","-------------------user"+os);
        Log.e("---------","-------------------user"+deviceInfo);
        Log.e("---------","-------------------user"+version);
        Log.e("---------","-------------------user"+ip);
        VolleyUtil.getInstance().otherPhoneLogin(userName, type, register_id,isCover,name, genderType,channel,deceviceID,os,deviceInfo,version,ip, new VolleyUtil.OtherLoginCallback() {
            @Override
            public void login_success(JSONObject object) {
                Log.e("---------","-------------------user"+object);
                // A null response leaves the screen open with no message.
                if (object != null) {
                    CustomApplication.userBean = JSON.parseObject(object.toString(), UserBean.class);
                    ToastUtil.show(BingdingPhoneActivity.this, "登录成功");
                    // Saves the raw response under auto_login_userInfo, the same key
                    // AdvertActivity removes on logout.
                    SPUtils.put(mContext, "auto_login_userInfo", object);
                    // Lets an activity that started this one for a result know the login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void login_Fail(String fail_message) {
                ToastUtil.show(BingdingPhoneActivity.this, "网络请求失败");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandlerBingDing);
    }

    /**
     * 读取 AndroidManifest.xml中的meta-data值
     * @param context 上下文
     * @param key AndroidManifest.xml中的value值的key
     * @return meta-data的值，读取不到时为null
     */
    public static String getAppMetaData(Context context, String key) {
        // A null context or an empty key returns null without querying PackageManager.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the stored value is not a string, so
                        // a numeric meta-data value also yields null.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so each TCAgent start has a matching end.
        TCAgent.onPageStart(this, "第三方登录用户绑定信息页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "第三方登录用户绑定信息页面");
    }
 }
