package com.amlzq.android.agentweb;

import android.app.Activity;

/**
 * Stand-in for the amlzq AgentWeb helpers' UI controller; the AgentWeb stand-in shows the error
 * page itself, so this only holds the activity.
 */
public class UIController {
    private final Activity mActivity;

    public UIController(Activity activity) {
        mActivity = activity;
    }
}
