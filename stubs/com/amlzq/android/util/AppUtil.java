package com.amlzq.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the amlzq utility library's AppUtil: facts about the installed app.
 */
public final class AppUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getVersionCode() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
