// Stands in for AgentWeb's AgentWebConfig: debug switch, cookie and cache clearing for all WebViews of the app.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class AgentWebConfig {
    /** When true, AgentWeb's WebViews can be inspected from a desktop browser. */
    public static boolean DEBUG = false;

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /** The WebView cache is shared by the whole app, so any WebView can clear it. */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }
}
