package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the statistics SDK's AppLogNewUtils: logs what it is given under the tag "AppLogNewUtils".
 */
public final class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLogNewUtils", event + " " + params);
    }
}
