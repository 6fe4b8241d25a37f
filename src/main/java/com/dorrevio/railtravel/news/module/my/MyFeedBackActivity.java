/*
 * Collects written feedback and submits it along with device details. As the user types, a counter
 * shows how many of 150 characters remain. Tapping submit stores the trimmed text in content and
 * starts networkTask on a new thread to fetch the public IP. The result goes to mHandler on the
 * main thread, which calls feedBackIn. feedBackIn builds a JSON body with user id, content, system
 * and app versions, phone model and IP, posts it through Retrofit, and closes the screen when the
 * server reports success.
 */
package com.dorrevio.railtravel.news.module.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.utils.UtilsPhone;
import com.dorrevio.railtravel.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 * */
public class MyFeedBackActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_content_count;
    private Button bt_select;

    /**
     * Captured when the button is tapped and read later by feedBackIn, so edits made while the
     * request is pending are not sent.
     */
    private String content;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_feedback);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);
        tv_content_count = findViewById(R.id.tv_content_count);
        bt_select = findViewById(R.id.bt_select);
    }

    @Override
    protected void initData() {
        initToolBar();
    }
    private void initToolBar(){
        mToolBar.setTitle("");
        tv_title.setText("意见反馈");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);//设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void setListener() {
        et_content.addTextChangedListener(new TextChangedListener());
        bt_select.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_select:
                    // No empty or length check happens before submission.
                    content = et_content.getText().toString().trim();

                    // Each tap starts a separate thread, so repeated taps send repeated lookups
                    // and submissions.
                    new Thread(networkTask).start();
                    break;

            }
        }
    };


    class TextChangedListener implements TextWatcher {
        /**
         * Used only for the counter text and does not limit input. For example, 12 characters show
         * "138/150" and 155 characters show "-5/150".
         */
        private int remarkMaxNum = 150;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_content_count.setText((remarkMaxNum - s.length()) + "/" + remarkMaxNum);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Bound to the main looper, so feedBackIn runs on the UI thread. type 1 carries the IP; types
     * 0 and -1 both show the retry toast.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 1) {
                Bundle b = msg.getData();
                int type = b.getInt("type");
                if (type == 0) {
                    ToastUtil.show(MyFeedBackActivity.this, "反馈失败，请重试");
                } else if (type == 1) {
                    String value = b.getString("value");
                    feedBackIn(value);
                } else {
                    ToastUtil.show(MyFeedBackActivity.this, "反馈失败，请重试");
                }
            }
            super.handleMessage(msg);

        }
    };
    /**
     * Performs the same IP lookup as the withdrawal screen, but also logs the address it finds.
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
                while ((line = reader.readLine()) != null) {
                    response.append(line + "\n");
                }


                JSONObject jsonObject = new JSONObject(response.toString());
                String status = jsonObject.getString("code");
                // getString also turns a numeric 0 into "0", so either form counts as success.
                if(status.equals("0")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String IP = dataObject.getString("ip");

                    Log.e("提示", "IP地址！" + IP);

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
            // Any exception, including network errors and missing JSON keys, is reported as -1.
            b.putInt("type", -1);
            msg.setData(b);
            mHandler.sendMessage(msg);

        } finally {
            // Runs on every path, so the connection is released even after the early return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    };
    private void feedBackIn(String ip){
        Map<String,Object> map = new HashMap<>();
        // The server's userId field is filled with the logged-in user's phone number.
        map.put("userId", CustomApplication.userBean.getPhoneNum());
        map.put("content",content);
        map.put("systemVersionNo", UtilsPhone.systemVersionNo());
        map.put("phoneModel", UtilsPhone.phoneModel());
        map.put("clientVersionNo", UtilsPhone.getAppVersionName(this));
        map.put("ip",ip);
        // Gson turns the map into a flat JSON object, which is sent as a JSON body with UTF-8
        // charset.
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        RetrofitManager.getInstance().create(RequestInterface.class).feedBackIn(requestBody)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, which Retrofit gives for non-2xx replies, ends with no
                        // message.
                        if(response.body() != null){
                            // Compares the "status" field as text. A JSON boolean true also reads
                            // as "true" here, so success finishes the screen without a message.
                            if(response.body().get("status").getAsString().equals("true")){
                                MyFeedBackActivity.this.finish();
                            }else{
                                ToastUtil.show(MyFeedBackActivity.this,"提交出错,稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport failures show the same message as a rejected submission.
                        ToastUtil.show(MyFeedBackActivity.this, "提交出错,稍后重试");
                    }
                });
    }
}
