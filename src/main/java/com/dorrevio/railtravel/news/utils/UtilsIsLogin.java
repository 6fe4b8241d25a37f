/*
 * Checks login by whether the static user bean is set. When it is not, the method shows a confirm
 * dialog whose confirm button opens the login screen, then returns false at once without waiting
 * for a choice.
 */
package com.dorrevio.railtravel.news.utils;

import android.content.Context;
import android.content.Intent;

import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.widget.CommonDialog;

/**
 * 判断是否登录工具类
 */
public class UtilsIsLogin {

    /**
     * 没登录跳转登录
     *
     * @param context
     * @param loginType 传给登录页面的type参数
     * @return
     */
    public static boolean isLogin(Context context, int loginType) {
        if (CustomApplication.userBean == null) {
            // The dialog keeps its cancel button, which only dismisses it.
            CommonDialog.Builder builder = new CommonDialog.Builder(context)
                    .setContent("是否登录?")
                    .setConfirm("登录", view -> {
                        Intent intent = new Intent();
                        // loginType is passed to the login screen under the "type" key.
                        intent.putExtra("type", loginType);
                        intent.setClass(context, LogInActivity.class);
                        context.startActivity(intent);
                    });
            builder.show();
            // The caller should stop here; the login screen opens only if the user confirms.
            return false;
        }
        return true;
    }
}
