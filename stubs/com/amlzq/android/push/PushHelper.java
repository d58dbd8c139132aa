package com.amlzq.android.push;

import android.app.Activity;

import com.amlzq.android.util.Logger;

/**
 * Stand-in for the amlzq push library: push services are not rebuilt, so it logs what it is given.
 */
public final class PushHelper {
    private static final PushHelper sInstance = new PushHelper();

    public static PushHelper getInstance() {
        return sInstance;
    }

    public void onActivityCreate(Activity activity) {
        Logger.d("PushHelper.onActivityCreate " + activity.getClass().getSimpleName());
    }

    public void addAlias(String alias, String type) {
        Logger.d("PushHelper.addAlias " + alias + " " + type);
    }
}
