package com.lanrenia.sdk.analy.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Stand-in for the maker's statistics SDK AnalyAgent: logs what it is given under the tag
 * "AnalyAgent"; getIMEI asks the device, and is empty where the device does not tell.
 */
public final class AnalyAgent {
    private static final String TAG = "AnalyAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onDestroy(Context context) {
        Log.i(TAG, "onDestroy " + context.getClass().getSimpleName());
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
