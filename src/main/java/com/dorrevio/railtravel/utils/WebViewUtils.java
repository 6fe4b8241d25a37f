/*
 * Holds only a log tag; the private constructor blocks creating instances.
 */
package com.dorrevio.railtravel.utils;

import java.io.Serializable;

public final class WebViewUtils implements Serializable {

    private static final String TAG = "WebViewUtils";

    private WebViewUtils(){ //私有构造函数，不可外部创建
    }

}
