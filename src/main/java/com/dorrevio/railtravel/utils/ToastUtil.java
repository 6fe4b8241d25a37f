/*
 * Shows short toasts, always built on the application context. The one-argument form takes that
 * context from CustomApplication.getContextObject.
 */
package com.dorrevio.railtravel.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorrevio.railtravel.base.CustomApplication;

/**
 * Toast工具类
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        show(CustomApplication.getContextObject(), msg);
    }
}
