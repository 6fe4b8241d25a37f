/*
 * Acts as the base for the app's screens and fixes the order in which a screen is built. onCreate
 * registers the activity with ActivityManager, locks portrait orientation and styles the status
 * bar. It then calls the subclass hooks in a fixed order: setContentView, findIDs, initData,
 * setListener. Subclasses that return true from isRegisterEventBus receive EventBus events through
 * receiveEvent and receiveStickyEvent. Each lifecycle callback also reports to ActivityManager,
 * and onDestroy undoes the registration and the status-bar setup.
 */
package com.dorrevio.railtravel.news.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.utils.ActivityManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.onCreate(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设置返回界面的TabBar颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.blue)
                .statusBarDarkFont(false)
                .init();

        // This order matters: views only exist after setContentView, so findIDs must follow it,
        // and initData and setListener may use the views found there.
        setContentView();//设置页面
        setEmptyView();//设置无数据页面

        findIDs(); //初始化界面组件
        initData(); //初始化数据
        setListener(); //设置监听
        //注册EventBus
        if (isRegisterEventBus()) {
            UtilsEventBus.register(this);
        }
    }

    private void setEmptyView() {
    }

    //设置页面
    protected abstract void setContentView();

    //初始化界面组件
    protected abstract void findIDs();

    //初始化数据
    protected abstract void initData();

    //设置监听
    protected abstract void setListener();

    //Boolean类型 判断是否需要注册EventBus
    protected boolean isRegisterEventBus() {
        // The default is off. A subclass opts in by overriding this, and because onCreate and
        // onDestroy both consult it, it must return the same value both times.
        return false;
    }

    //设置ActionBar的点击事件 (返回事件相关)------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        // The toolbar's up arrow reports android.R.id.home; here it closes the screen, and the
        // item is still passed on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    //ActionBar的点击事件 (返回事件相关)------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    //EventBus ---------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // Both subscribers drop null events, so the receive hooks can rely on a non-null argument.
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
    }

    /**
     * The sticky subscriber also gets the last posted sticky Event at the moment of registration,
     * not only events posted afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveStickyEvent(Event event) {
    }
    //EventBus ---------------------------------------------------------------

    //Activity的生命周期管理方法
    @Override
    protected void onResume() {
        // ActivityManager is told before super runs, both here and in onPause.
        ActivityManager.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityManager.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ActivityManager.onDestory(this);
        //反注册EventBus
        if (isRegisterEventBus()) {
            UtilsEventBus.unregister(this);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
