package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's AgentWebConfig.
 */
public final class AgentWebConfig {

    /**
     * Lets the pages of the web views be inspected from a desktop browser.
     */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
