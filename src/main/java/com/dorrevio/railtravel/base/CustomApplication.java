/*
 * Application subclass that sets up process-wide state at startup and exposes it through static
 * fields. onCreate stores the application context first, because the Volley queue and the
 * saved-login lookup both need it. It then configures the SDKs, restores any saved user into
 * userBean, and passes the manifest channel meta-data to TalkingData. A static initializer
 * registers the default SmartRefreshLayout header and footer when the class loads.
 */
package com.dorrevio.railtravel.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.utils.LogUtils;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.VolleyUtil;
import com.just.agentweb.AgentWebConfig;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomApplication extends MultiDexApplication {


    private static final String TAG = CustomApplication.class.getSimpleName();

    private static RequestQueue requestQueue;
    private static Context context;

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        disableAPIDialog();

        // WebView debugging in AgentWeb is turned on only when the installed build carries the
        // debuggable flag.
        AgentWebConfig.DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        requestQueue = Volley.newRequestQueue(context);
        initUserLoginStatus();
        LogUtils.i(TAG, "onCreate userBean: " + userBean);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", getAppMetaData(this, "UMENG_CHANNEL"));
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initUserLoginStatus() {
        // The saved login is a JSON string. The empty default means nothing was stored, and
        // userBean stays null.
        String userInfo = (String) SPUtils.get(context, "auto_login_userInfo", "");
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                userBean = JSON.parseObject(userInfo, UserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A value that fails to parse is removed so it is not retried on the next launch,
                // and userBean is left null.
                SPUtils.remove(context, "auto_login_userInfo");
            }
        }
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white, R.color.tv_home_title_city_gray);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context).setDrawableSize(20));
    }

    public static String city = "北京";
    public static UserBean userBean;
    public static int type = 1;

    public static Context getContextObject()
    {
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancels queued requests tagged with VolleyUtil.TAG. Android calls onTerminate only in
        // emulated processes, not on production devices.
        requestQueue.cancelAll(VolleyUtil.TAG);
    }

    /**
     * 获取meta值
     * @param context
     * @param key
     * @return
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null for a null context, an empty key, an unknown package, a missing meta-data
        // block or a missing key. Bundle.getString also yields null when the manifest stores the
        // value as a number rather than a string.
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
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * 禁止提示隐藏API警告弹框
     */
    private void disableAPIDialog() {
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // Gets the current ActivityThread through its static accessor, then sets its
            // hidden-API-warning-shown flag so the platform treats the warning dialog as already
            // displayed. Any reflection failure is only printed.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
