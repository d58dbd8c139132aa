/*
 * Concrete base for the game's screens, built on BaseActivity. It sets up the window before the
 * parent's onCreate runs the init hooks, and registers each activity with PushHelper. It forwards
 * resume, pause and destroy to the AnalyAgent, UMGameAgent and TeaAgent analytics hooks.
 */
package com.lanrenia.hgame.app;

import android.graphics.PixelFormat;
import android.os.Bundle;

import com.amlzq.android.push.PushHelper;
import com.ss.android.common.applog.TeaAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.lanrenia.android.app.BaseActivity;
import com.lanrenia.sdk.analy.api.AnalyAgent;

public class WGBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent pixel format and hardware acceleration are applied before
        // super.onCreate, and so before initContentView builds any views.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        hardwareAccelerate();

        super.onCreate(savedInstanceState);

        // Registered only after super.onCreate, so the subclass hooks have already run.
        PushHelper.getInstance().onActivityCreate(this);
    }

    /**
     * Left empty so subclasses override only the hooks they need.
     */
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyAgent.onResume(this);
        UMGameAgent.onResume(this);
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyAgent.onPause(this);
        UMGameAgent.onPause(this);
        TeaAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only AnalyAgent receives onDestroy.
        AnalyAgent.onDestroy(this);
    }
}
