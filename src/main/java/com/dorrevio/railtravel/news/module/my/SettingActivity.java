/*
 * Settings screen with links to personal details and the about page, a cache-size display with a
 * clear action, and a button that signs the user in or out. The button label follows whether
 * CustomApplication.userBean is set, checked at startup and again when a SETTING_TO_LOGIN event
 * arrives. Signing out clears that shared user, removes the saved auto-login entry and broadcasts
 * two events so other screens can react.
 */
package com.dorrevio.railtravel.news.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.PersonalDataActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.utils.UtilsDataClean;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.widget.CommonDialog;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;

import java.util.Objects;

public class SettingActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private LinearLayout ll_perfect_information;
    private LinearLayout ll_my_about;
    private RelativeLayout rl_clear_cache;
    private TextView tv_cache_count;
    private Button bt_login;
    /**
     * Fallback text shown when computing the cache size throws.
     */
    private String cacheSize = "0.0M";
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title= mToolBar.findViewById(R.id.tv_title);
        ll_perfect_information = findViewById(R.id.ll_perfect_information);
        ll_my_about = findViewById(R.id.ll_my_about);
        rl_clear_cache = findViewById(R.id.rl_clear_cache);
        tv_cache_count = findViewById(R.id.tv_cache_count);
        bt_login = findViewById(R.id.bt_login);
    }

    @Override
    protected void initData() {
        initToolBar();
        try {
            // Any exception from the size calculation is printed, and the fallback "0.0M" is shown
            // instead.
            cacheSize = UtilsDataClean.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_count.setText(cacheSize);
        // A null shared user means nobody is signed in, so the button offers login; otherwise it
        // offers logout.
        if (CustomApplication.userBean == null){
            bt_login.setText("去登录");
        }else {
            bt_login.setText("退出登录");
        }

    }
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("更多设置");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // The label is recomputed here because signing in happens on another screen, and this
        // screen only learns of it through this event.
        if (event.getCode() == EventCode.SETTING_TO_LOGIN){
            if (CustomApplication.userBean == null){
                bt_login.setText("去登录");
            }else {
                bt_login.setText("退出登录");
            }
        }
    }

    @Override
    protected void setListener() {
        ll_perfect_information.setOnClickListener(onClickListener);
        ll_my_about.setOnClickListener(onClickListener);
        rl_clear_cache.setOnClickListener(onClickListener);
        bt_login.setOnClickListener(onClickListener);
    }
    View.OnClickListener onClickListener= v -> {
        switch (v.getId()){
            case R.id.ll_perfect_information:
                // Personal details open only when UtilsIsLogin.isLogin returns true; the same
                // check with the same argument guards the login button below.
                if (UtilsIsLogin.isLogin(this,5)){
                    Intent intent = new Intent(this, PersonalDataActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_about:      //关于我们
                Intent intent = new Intent(this,AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:      //清除缓存
                // The confirm dialog cannot be dismissed by back or by tapping outside it, so the
                // user must choose 确定 or 取消.
                new AlertDialog.Builder(this).setTitle("清理缓存").setMessage("清楚应用的所有缓存数据").setPositiveButton("确定", (dialogInterface, i) -> {
                    UtilsDataClean.clearAllCache(this);
                    // The size is measured again after clearing, so the label shows what remains
                    // rather than the old figure.
                    tv_cache_count.setText(UtilsDataClean.getTotalCacheSize(this));
                    ToastUtil.show(this,"清理成功");
                }).setNegativeButton("取消", (dialogInterface, i) -> {
                    //do nothing
                }).setCancelable(false).show();
                break;
            case R.id.bt_login:      //登录/退出登录
                // The logout confirmation appears only when the check reports a signed-in user.
                if (UtilsIsLogin.isLogin(this,5)) {
                    new CommonDialog.Builder(this)
                            .setContent("退出登录?")
                            .setConfirm("确定", v1 -> {
                                // Setting the shared user to null is what initData and
                                // receiveEvent test, so from here on this screen's label logic
                                // treats the user as signed out.
                                CustomApplication.userBean = null;
                                // The label is set directly rather than through an event, because
                                // the events sent below are MY_TO_LOGIN and
                                // FIND_TRAIN_TICKETS_TO_LOGIN_OUT, not the SETTING_TO_LOGIN event
                                // this screen listens for.
                                bt_login.setText("去登录");
                                SPUtils.remove(this, "auto_login_userInfo");
                                UtilsEventBus.sendEvent(new Event<>(EventCode.MY_TO_LOGIN));
                                UtilsEventBus.sendEvent(new Event<>(EventCode.FIND_TRAIN_TICKETS_TO_LOGIN_OUT));
                            })
                            .show();
                }
                break;
        }
    };
}
