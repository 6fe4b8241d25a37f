/*
 * Groups int constants that callers pass as request codes when launching screens, then compare
 * against the code a returned result carries; there is no logic or state.
 */
package com.dorrevio.railtravel.common;

/**
 * startActivityForResult的RequestCode
 */
public class ActivityRequestCode {
    public static final int LOGIN_TO_BANGDING = 10000; //注册页面跳转到登录页
    public static final int LOGIN_MY_HEAD = 40000;      //我的界面 登录用户头像

    public static final int TO_GG_ACTIVITY = 10000; // 跳转到广告
    public static final int TO_SHARE_RED_ENVELOPE_ACTIVITY = 10001; // 跳转到分享得红包页
    public static final int TO_WEBVIEW_ACTIVITY = 10002; // 跳转到网页页面
}
