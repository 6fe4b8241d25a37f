// Stands in for AgentWeb's IAgentWebSettings: settings that AgentWeb applies to its WebView.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {
    void toSetting(WebView webView, AgentWeb agentWeb);

    WebSettings getWebSettings();
}
