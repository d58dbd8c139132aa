package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics SDK's TeaAgent: logs what it is given under the tag "TeaAgent".
 */
public final class TeaAgent {
    private static final String TAG = "TeaAgent";

    public static void setUserUniqueID(String uid) {
        Log.i(TAG, "setUserUniqueID " + uid);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
