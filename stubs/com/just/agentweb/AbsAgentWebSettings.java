package com.just.agentweb;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for AgentWeb's AbsAgentWebSettings: the settings a web game needs, and a hook that gets
 * the AgentWeb once it is made.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    @Override
    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
