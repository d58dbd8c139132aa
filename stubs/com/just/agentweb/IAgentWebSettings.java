package com.just.agentweb;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for AgentWeb's IAgentWebSettings: applies settings to the web view.
 */
public interface IAgentWebSettings {

    void toSetting(WebView webView);
}
