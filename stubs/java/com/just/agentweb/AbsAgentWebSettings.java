// Stands in for AgentWeb's AbsAgentWebSettings: default WebView settings that subclasses extend.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {
    private WebView webView;

    @Override
    public final void toSetting(WebView webView, AgentWeb agentWeb) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        // Only these three are set; AgentWeb's defaults also set cache mode, zoom, file access and
        // more.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        getWebSettings();
        bindAgentWebSupport(agentWeb);
        // The stand-in downloads nothing itself; a subclass may pass its own listener.
        setDownloader(webView, null);
    }

    @Override
    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
