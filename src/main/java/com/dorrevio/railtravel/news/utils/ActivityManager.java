/*
 * Keeps static, app-wide activity state that the lifecycle hooks update, and launches screens from
 * either an activity or a fragment. onCreate and onDestory add and remove entries in a list, in
 * creation order. onResume and onPause raise and lower a foreground counter. finishAll finishes
 * every listed activity and then drops the list. getCurrentActivity reads the newest entry of that
 * list, and appIsFront reads the counter. Nothing here is synchronized, so the hooks are expected
 * on the main thread.
 */
package com.dorrevio.railtravel.news.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 作用: activity管理工具
 */
public class ActivityManager {

    /**
     * 无效的请求code.
     */
    public static final int REQUEST_CODE_INVALID = -1;

    /**
     * 当前前台Activity数量.
     */
    public static int FRONT_ACTIVITY_COUNT = 0;

    /**
     * 所有打开的Activity.
     */
    public static ArrayList<Activity> ACTIVITY_LIST = null;

    /**
     * 启动页面.
     * @param activity
     * @param fragment
     * @param clz
     * @param bundle
     * @param requestCode
     * @param enterAnim
     * @param exitAnim
     */
    public static void start(Activity activity, Fragment fragment, Class<?> clz,
                             Bundle bundle, int requestCode, int enterAnim, int exitAnim) {

        // The activity takes precedence over the fragment, and if both are null nothing is
        // launched.
        if (activity != null) {
            Intent intent = new Intent(activity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Only -1 means a plain start; any other value, including other negatives, goes
            // through startActivityForResult.
            if (REQUEST_CODE_INVALID == requestCode) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }

            // The transition is overridden only when at least one animation id is non-zero, so
            // passing 0 and 0 keeps the default animation.
            if (0 != enterAnim || 0 != exitAnim) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } else if (fragment != null) {
            Activity fragmentActivity = fragment.getActivity();
            // A fragment that is not attached has no activity here, and the launch is silently
            // skipped.
            if (fragmentActivity != null) {
                Intent intent = new Intent(fragmentActivity, clz);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if (REQUEST_CODE_INVALID == requestCode) {
                    // Starting through the fragment rather than its activity routes any result
                    // back to the fragment.
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
                if (0 != enterAnim || 0 != exitAnim) {
                    fragmentActivity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        }
    }

    /**
     * 页面显示.
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Each resume adds one and each pause removes one; the counter has no lower or upper
        // bound.
        FRONT_ACTIVITY_COUNT++;

    }

    /**
     * 页面隐藏.
     * @param activity
     */
    public static void onPause(Activity activity) {
        FRONT_ACTIVITY_COUNT--;
    }

    /**
     * 页面创建.
     * @param activity
     */
    public static void onCreate(Activity activity) {
        // The list is created lazily, so it comes back after finishAll has set it to null.
        if (null == ACTIVITY_LIST) {
            ACTIVITY_LIST = new ArrayList<Activity>();
        }
        // The contains check keeps at most one entry for each activity instance.
        if (!ACTIVITY_LIST.contains(activity)) {
            ACTIVITY_LIST.add(activity);
        }
    }


    /**
     * 页面销毁.
     * @param activity
     */
    public static void onDestory(Activity activity) {
        if (null != ACTIVITY_LIST) {

            if (ACTIVITY_LIST.contains(activity)) {
                ACTIVITY_LIST.remove(activity);
            }
        }
    }

    /**
     * finish所有的页面.
     */
    public static void finishAll() {
        // After every entry is finished, the list is cleared and nulled, so later onDestory calls
        // find null and do nothing.
        if (null != ACTIVITY_LIST && !ACTIVITY_LIST.isEmpty()) {
            int size = ACTIVITY_LIST.size();
            for (int i = 0; i < size; i++) {
                ACTIVITY_LIST.get(i).finish();
            }
            ACTIVITY_LIST.clear();
            ACTIVITY_LIST = null;
        }
    }

    public static boolean appIsFront() {
        // True only when the counter is exactly 1; a count of 0 or 2 gives false.
        return FRONT_ACTIVITY_COUNT == 1;
    }

    /**
     * 返回当前的页面.
     * @return
     */
    public static Activity getCurrentActivity() {
        // The last added entry is the most recently created tracked activity, not necessarily the
        // one on screen.
        if (ACTIVITY_LIST != null && !ACTIVITY_LIST.isEmpty()) {
            return ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 1);
        }
        return null;
    }
}
