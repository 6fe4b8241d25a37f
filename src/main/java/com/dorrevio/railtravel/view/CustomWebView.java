/*
 * WebView for ad pages with JavaScript and DOM storage turned on. Being focusable in touch mode
 * lets its text fields take focus and keyboard input. The one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.dorrevio.railtravel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 广告页使用的WebView：开启JavaScript与DOM存储，并可聚焦以接收输入.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
