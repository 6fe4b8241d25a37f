/*
 * Clears AgentWeb's stored cookies, session cookies and disk cache for the given context in a
 * single static call.
 */
package com.dorrevio.railtravel.news.module.webview;

import android.content.Context;

import com.just.agentweb.AgentWebConfig;

public class AcgentUtils {
    public static void clearCach(Context context) {
        AgentWebConfig.removeAllCookies();//删除cookie
        AgentWebConfig.removeSessionCookies();//删除session cookie
        AgentWebConfig.clearDiskCache(context);//清除缓存
    }
}
