/*
 * Robolectric checks of two MainActivity helpers: the loading dialog it shows and removes, and
 * exit on a second back press.
 */
package com.lanrenia.android.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanrenia.hgame.app.MainActivity;
import com.lanrenia.hgame.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingDialogIsShownThenRemoved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showLoading("loading", null);
        // Takes the most recent dialog Robolectric recorded, which should be the one showLoading
        // just created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        activity.removeLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondBackWithinTheIntervalExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first call only shows the toast and returns false; the second, made at once, falls
        // within the interval and returns true.
        assertFalse(activity.doubleClickExit());
        assertTrue(ShadowToast.showedToast("再按一次退出应用"));
        assertTrue(activity.doubleClickExit());
    }
}
