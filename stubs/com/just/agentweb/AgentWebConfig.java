package com.just.agentweb;

import android.util.Log;

/**
 * Stand-in for AgentWeb's AgentWebConfig.
 */
public final class AgentWebConfig {
    static boolean DEBUG = false;

    public static void debug() {
        DEBUG = true;
        Log.d("AgentWeb", "debug on");
    }
}
