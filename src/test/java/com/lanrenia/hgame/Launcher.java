/*
 * A manual harness rather than a check: it asserts nothing and only prints the activity's class,
 * the toolbar title, the last loaded URL and any visible dialog's title and message.
 */
package com.lanrenia.hgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lanrenia.hgame.app.MainActivity;
import com.lanrenia.hgame.app.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part only: starts MainActivity under Robolectric through the manifest's
 * GlobalApplication, lets the upgrade check answer, and prints what the screen shows.
 * Run: mvn -q test -Dtest=Launcher [-Durl=...] [-Dupgrade_app=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = MainActivityTest.start(true);
        // Polls up to 50 times at 40 ms, about two seconds, running queued main-looper tasks each
        // round so an upgrade answer handled on another thread can show its dialog.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
        System.out.println("loaded: " + shadowOf(MainActivityTest.webView(activity)).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Either view may be absent, for example in a dialog without a title, hence the null
            // checks below.
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + (title == null ? "" : title.getText()) + " - " + (message == null ? "" : message.getText()));
        } else {
            System.out.println("dialog: none");
        }
    }
}
