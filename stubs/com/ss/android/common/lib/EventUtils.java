package com.ss.android.common.lib;

import android.util.Log;

/**
 * Stand-in for the statistics SDK's EventUtils: logs what it is given under the tag "EventUtils".
 */
public final class EventUtils {
    private static final String TAG = "EventUtils";

    /**
     * Only logs here; the SDK reports the event to its analytics service.
     */
    public static void setRegister(String method, boolean isSuccess) {
        Log.i(TAG, "register " + method + " " + isSuccess);
    }

    public static void setLogin(String method, boolean isSuccess) {
        Log.i(TAG, "login " + method + " " + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
