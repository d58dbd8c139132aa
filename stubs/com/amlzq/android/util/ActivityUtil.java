package com.amlzq.android.util;

import android.app.Activity;

/**
 * Stand-in for the amlzq utility library's ActivityUtil: nothing here reads its list of running
 * activities, so it only logs what it is given.
 */
public final class ActivityUtil {

    public static void add(Activity activity, Class<?> cls) {
        Logger.d("ActivityUtil.add " + cls.getSimpleName());
    }
}
