/*
 * Reads the OS release string, the device model and this app's version name. Each method catches
 * exceptions and prints the stack trace instead of throwing.
 */
package com.dorrevio.railtravel.news.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 手机型号工具类
 */
public class UtilsPhone {
    /**
     * 手机系统版本号
     *
     * @return
     */
    public static String systemVersionNo() {
        String no = null;
        try {
            // Because "" is assigned before the read, a failure returns "" rather than null.
            no = "";
            no = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return no;
    }

    /**
     * 手机型号
     *
     * @return
     */
    public static String phoneModel() {
        String no = null;
        try {
            no = "";
            // Same pattern as above: a failure returns "".
            no = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return no;
    }

    /**
     * 当前版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Appending to "" turns a null versionName into the text "null".
            versionName += packageInfo.versionName;
        } catch (Exception e) {
            // On failure, such as an unknown package name, the result stays "".
            e.printStackTrace();
        }

        return versionName;
    }
}
