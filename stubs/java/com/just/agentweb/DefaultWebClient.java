// Stands in for AgentWeb's DefaultWebClient: passes page events to the app's client, drives the loading bar and error view.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { DISALLOW }

    private final WebViewClient client;
    private final AgentWeb agentWeb;
    private final boolean interceptUnknownUrl;
    private boolean failed;

    DefaultWebClient(WebViewClient client, AgentWeb agentWeb, boolean interceptUnknownUrl) {
        this.client = client != null ? client : new WebViewClient();
        this.agentWeb = agentWeb;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (client.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return interceptUnknownUrl && !URLUtil.isValidUrl(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        if (agentWeb.indicator != null) {
            agentWeb.indicator.setVisibility(View.VISIBLE);
        }
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb.indicator != null) {
            agentWeb.indicator.setVisibility(View.GONE);
        }
        if (!failed && agentWeb.errorView != null) {
            agentWeb.errorView.setVisibility(View.GONE);
        }
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && agentWeb.errorView != null) {
            failed = true;
            agentWeb.errorView.setVisibility(View.VISIBLE);
        }
        client.onReceivedError(view, request, error);
    }
}
