package com.amlzq.android.util;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the amlzq utility library's ViewUtil.
 */
public final class ViewUtil {

    public static void hideSystemNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
