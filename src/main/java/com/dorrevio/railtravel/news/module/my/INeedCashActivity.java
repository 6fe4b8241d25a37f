/*
 * Lets the user choose a 5 or 10 withdrawal and submit it through a chain of asynchronous steps.
 * Confirming the dialog calls wechatAuthorize, which clears any earlier WeChat authorization and
 * authorizes again. On success, the listener stores the user id in openId and starts networkTask
 * on a new thread. networkTask fetches the device's public IP from a remote JSON endpoint and
 * posts the result to mHandler. On the main thread, mHandler passes the IP to getCash, which sends
 * openId, money, phone number and IP through Retrofit. The shared fields openId and money must be
 * set earlier in this chain than getCash reads them.
 */
package com.dorrevio.railtravel.news.module.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.widget.CommonDialog;
import com.dorrevio.railtravel.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我要提现
 * */
public class INeedCashActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private TextView tv_five,tv_ten,tv_note,tv_cash;

    /**
     * Holds the amount sent by getCash; each tap on the cash button overwrites it from selectType.
     */
    private int money = 5;
    /**
     * 0 selects the 5 option and any other value selects 10; it starts at 0, so 5 is chosen by
     * default.
     */
    private int selectType = 0;
    /**
     * The user's balance, taken from the launching intent; both amount buttons compare against it.
     */
    private double packetNum=0;

    /**
     * Set only in the authorization listener's onComplete and read by getCash, so the request
     * can't carry an id until authorization has succeeded.
     */
    private String openId;
    private String clientVersionNo;
    private String systemVersionNo;
    private String phoneModel;
    private String ip;

    @Override
    protected void setContentView() {
        // The extra is read before inflation; if it is absent the balance is 0 and neither amount
        // button changes the selection.
        packetNum = getIntent().getDoubleExtra("packetNum", 0);
        setContentView(R.layout.activity_ineedcash);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        tv_five = findViewById(R.id.tv_five);
        tv_ten = findViewById(R.id.tv_ten);
        tv_note = findViewById(R.id.tv_note);
        tv_cash = findViewById(R.id.tv_cash);
    }

    @Override
    protected void initData() {
        initToolBar();

        String str = getResources().getString(R.string.myred_note);
        SpannableString sp = new SpannableString(str);//设置要修改的内容
        // Colors the characters at indexes 8 through 12 red (the end 13 is exclusive). The string
        // must be at least 13 characters long, or setSpan throws IndexOutOfBoundsException.
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),8,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_note.setText(sp);
    }
    private void initToolBar(){
        mToolBar.setTitle("");
        tv_title.setText("我要提现");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        tv_cash.setOnClickListener(onClickListener);
        tv_five.setOnClickListener(onClickListener);
        tv_ten.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all three views and dispatches on the clicked view's id.
     */
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()){
            case R.id.tv_five:
                // With a balance under 5, for example 3.5, the tap leaves the selection and colors
                // unchanged and shows no message.
                if(packetNum >= 5.0){
                    selectType = 0;
                    tv_five.setBackgroundResource(R.drawable.bg_cash_rb_selected);
                    tv_five.setTextColor(ContextCompat.getColor(this,R.color.app_style_white));
                    tv_ten.setBackgroundResource(R.drawable.bg_cash_rb_normal);
                    tv_ten.setTextColor(ContextCompat.getColor(this,R.color.app_style_black));
                }
                break;
            case R.id.tv_ten:
                // For example, with a balance of 7.0 the 10 option is refused with a toast,
                // selectType stays 0, and 5 will be withdrawn.
                if(packetNum >= 10.0){
                    selectType = 1;
                    tv_five.setBackgroundResource(R.drawable.bg_cash_rb_normal);
                    tv_five.setTextColor(ContextCompat.getColor(this,R.color.app_style_black));
                    tv_ten.setBackgroundResource(R.drawable.bg_cash_rb_selected);
                    tv_ten.setTextColor(ContextCompat.getColor(this,R.color.app_style_white));
                }else{
                    ToastUtil.show(this,"提现金额不足10元");
                }
                break;
            case R.id.tv_cash:
                // money is derived at confirm time rather than at selection time: selectType 0
                // gives 5, and 1 gives 10.
                if(selectType == 0){
                    money = 5;
                }else{
                    money = 10;
                }
                // Nothing reaches the network until the user presses the dialog's confirm button.
                new CommonDialog.Builder(this)
                        .setContent("确认提现?")
                        .setConfirm("确定", view -> wechatAuthorize()).show();
                break;
        }
    };

    public void wechatAuthorize() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // If no WeChat platform is returned, the tap ends here with no message.
        if (null == wechat) {
            return;
        }
        // 通过isAuthValid判断wechat之前是否授权，之前如果授权过了，再次调用authorize相当于对wechat进行了刷新，
        if (wechat.isAuthValid()) {
            // 移除授权状态和本地缓存，下次授权会重新授权
            wechat.removeAccount(true);
        }
        // The listener must be set before authorize is called, because the result arrives only
        // through these callbacks.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // The platform database is exported as JSON and its "userID" entry becomes openId.
                // If the key is missing, the JSONException is printed and networkTask never
                // starts, so no withdrawal is sent.
                String data = platform.getDb().exportData();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    openId = jsonObject.getString("userID");

                    new Thread(networkTask).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // The toast is shown from a new thread that gets its own Looper through prepare,
                // because toasts need one. The loop call then keeps that thread processing its
                // queue.
                new Thread(() -> {
                    Looper.prepare();
                    ToastUtil.show(INeedCashActivity.this, "请先安装最新版的微信");
                    Looper.loop();// 进入loop中的循环，查看消息队列
                }).start();
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        wechat.SSOSetting(false);
        wechat.authorize(null);
    }



    /**
     * Created with the no-arg constructor while the activity is being constructed, so it is bound
     * to the main thread's looper. getCash therefore runs on the UI thread. type 1 carries the IP
     * under "value". type 0 means a non-200 reply, and -1 means a failed parse or a code other
     * than "0". Both 0 and -1 show the same failure toast.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 1) {
                Bundle b = msg.getData();
                int type = b.getInt("type");
                if (type == 0) {
                    ToastUtil.show(INeedCashActivity.this, "提现失败");
                } else if (type == 1) {
                    String value = b.getString("value");
                    getCash(value);
                } else {
                    ToastUtil.show(INeedCashActivity.this, "提现失败");
                }
            }
            super.handleMessage(msg);

        }
    };
    /**
     * Runs on its own thread because blocking network calls are not allowed on the main thread.
     */
    Runnable networkTask = () -> {

        HttpURLConnection conn = null;
        try {
            URL url = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                //得到输入流
                InputStream inputStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line = "";
                // The body is read line by line with newlines added back, then parsed as a single
                // JSON object.
                while ((line = reader.readLine()) != null) {
                    response.append(line + "\n");
                }


                JSONObject jsonObject = new JSONObject(response.toString());
                String status = jsonObject.getString("code");
                // getString also turns a numeric 0 into "0", so either form counts as success.
                if(status.equals("0")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String IP = dataObject.getString("ip");

                    //发消息通知主线程更新IP信息
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    b.putString("value", IP);
                    msg.setData(b);
                    mHandler.sendMessage(msg);

                    // Returning here skips the type -1 message below; the finally block still
                    // disconnects.
                    return;
                }


                //发消息通知主线程更新IP信息
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putInt("type", -1);
                msg.setData(b);
                mHandler.sendMessage(msg);

            }else{
                //发消息通知主线程更新IP信息
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putInt("type", 0);
                msg.setData(b);
                // A reply other than HTTP 200 is reported as type 0.
                mHandler.sendMessage(msg);
            }

        } catch (Exception e) {

            //发消息通知主线程更新IP信息
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            // Any exception, including I/O errors and missing JSON keys, is reported as -1.
            b.putInt("type", -1);
            msg.setData(b);
            mHandler.sendMessage(msg);

        } finally {
            // Runs on every path, including the early return, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    };
    /**
     * Called only from mHandler after a successful IP lookup. Retrofit runs the call
     * asynchronously and delivers the callbacks on the main thread, so the dialogs and toasts
     * below can touch the UI.
     */
    private void getCash(String ip){
        RetrofitManager.getInstance().create(RequestInterface.class).getCash(openId, money, CustomApplication.userBean.getPhoneNum(), ip)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for non-2xx replies; in that case this path
                        // shows nothing.
                        if(response.body() != null) {
                            // Only an "is_have" value of 1 counts as success; any other integer
                            // shows the failure toast.
                            if(response.body().get("is_have").getAsInt() == 1){
                                new CommonDialog.Builder(INeedCashActivity.this)
                                        .setBuilderType(1)
                                        .setContent("提现申请已提交,系统会在7-14个工作日内提现到您的微信账户")
                                        .setConfirm("", new CommonDialog.DialogOnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Posts an event so that other listeners can react
                                                // to the withdrawal before this screen closes.
                                                UtilsEventBus.sendEvent(new Event(EventCode.MyRED_ENVELOPES_TOINEED_CASH));
                                                INeedCashActivity.this.finish();
                                            }
                                        }).show();

                            }else{
                                ToastUtil.show(INeedCashActivity.this,"提现失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ToastUtil.show(INeedCashActivity.this, "提现失败");
                    }
                });
    }
}
