/*
 * Base for activities that sets up each screen in a fixed order in onCreate: the startAdvert hook,
 * the layout named by the class's BindContent annotation, optional event-bus registration, the
 * status-bar color, ButterKnife view binding, and finally the subclass's initData. The layout is
 * set before ButterKnife.bind so that the bound views can be found. Subclasses opt into events by
 * overriding isRegisterEventBus and receiveEvent or receiveStickyEvent, and onDestroy unregisters
 * them again. It also offers startActivity shortcuts and two input checks.
 */
package com.dorrevio.railtravel.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity基类， 其它Activity应继承此BaseActivity，统一实现:
 * 　　１．持有setContentView(View)功能，具体参数contentViewId设计在子类注解上面
 * 　　２．持有跳转Activity功能
 * 　　３．持有Eventbus  注册及反注册，方便接收各Fragment通过EventBus传递过来的参数
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static boolean TEST_FLG = true;

    /**
     * 是否设置状态栏
     */
    private boolean isSetStatusBar = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAdvert();
        contentInject();
        if (isRegisterEventBus()) {
            UtilsEventBus.register(this);
        }
        if (isSetStatusBar) {
            steepStatusBar();
        }
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    /**
     * 设置contentView
     */
    private void contentInject() {
        Class cls = getClass();
        // A class without the annotation, or with a value of zero or below, gets no content view
        // here and must set one itself.
        if (!cls.isAnnotationPresent(BindContent.class)) {
            return;
        }
        int contentId = ((BindContent) cls.getAnnotation(BindContent.class)).value();
        if (contentId > 0) {
            setContentView(contentId);
        }
    }

    /**
     * 跳转Activity
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        this.startActivity(cls, null);
    }

    /**
     * 跳转Activity，可携带参数
     *
     * @param cls
     * @param bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Activity欢迎广告页调用的方法
     */
    public void startAdvert(){}

    /***
     * 根据不同的手机设置状态栏颜色
     */
    private void steepStatusBar() {
        // 4.4及以上版本开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //这是设置状态栏颜色就用这这一行代码，其他的都不用
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.holo_blue_light));
        }
    }

    /**
     * 验证手机号格式是否正确
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        if(TextUtils.isEmpty(mobiles)){
            return false;
        }else {
            // The whole string must match 11 digits. For example, 15012345678 passes, while
            // 12812345678 fails on its second digit and any 10-digit string fails on length.
            Pattern p = Pattern.compile("[1][358]\\d{9}");//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }

    /**
     * 判断两个密码是否一致
     *
     * @param pwd1
     * @param pwd2
     * @return true一致/false不一致
     */
    public boolean JudePasswordConsistency(String pwd1, String pwd2) {
        // Both arguments must be non-null, since a null in either position can reach an equals
        // call and throw NullPointerException.
        return pwd1.equals(pwd2) || pwd2.equals(pwd1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

     @Override
    protected void onResume() {
        super.onResume();
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // Events arrive on the main thread, and null events are dropped before they reach the
        // subclass hook.
        if (null != event) {
            receiveEvent(event);
        }
    }

    /**
     * As a sticky subscriber, this also receives the most recent sticky Event posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (null != event) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 其他方法对于父类：当需要接收EventBus时重载
     *
     * @param event
     */
    protected void receiveEvent(Event event) {
    }

    protected void receiveStickyEvent(Event event) {
    }

    /**
     * 设置是否需要接收EventBus，默认：否
     *
     * @return
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 对于子类，实现实例化视图控件或其他操作
     *
     * @param savedInstanceState
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 对于子类，无需自行在OnDestroy中进行反注册
     */
    @Override
    public void onDestroy() {
        // isRegisterEventBus is called again here, so it must return the same value it returned
        // during onCreate, or registration and unregistration fall out of step.
        if (isRegisterEventBus()) {
            UtilsEventBus.unregister(this);
        }
        super.onDestroy();
    }
}
