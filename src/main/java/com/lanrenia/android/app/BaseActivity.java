/*
 * Abstract base for the app's AppCompatActivity screens. onCreate stores the activity in mContext
 * and then calls the subclass hooks initVariables and initContentView, in that order. The helpers
 * show a Dialog inside a tagged BaseDialogFragment, keep a single LoadingDialog under a lock,
 * detect a second back press within two seconds, and report whether the activity is still alive.
 * onResume and onPause forward the lifecycle to TeaAgent.
 */
package com.lanrenia.android.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.lanrenia.hgame.dialog.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Both loading helpers return without doing anything while it is still null.
     */
    protected Context mContext;

    /**
     * The one loading dialog this activity holds. showLoading replaces it and removeLoading clears
     * it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Guards loadingDialog so that showing and removing the loading dialog cannot interleave.
     */
    private Object mLock = new Object();

    protected abstract void initVariables();

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the hooks run, so subclasses can already use mContext inside
        // initVariables and initContentView.
        mContext = this;
        initVariables();
        initContentView();
    }

    /**
     * 硬件加速
     */
    protected void hardwareAccelerate() {
        // FLAG_HARDWARE_ACCELERATED exists only from API 11, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 硬件加速界面
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag) {
        return showDialogFragment(dialog, tag, null);
    }

    protected final BaseDialogFragment showDialogFragment(Dialog dialog, String tag,
                                                          DialogInterface.OnCancelListener cancelListener) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction. We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (previousFragment != null) {
            ft.remove(previousFragment);
        }
        // The listener is set only when one is given, so passing null leaves the fragment's
        // default cancel handling.
        BaseDialogFragment dialogFragment = new BaseDialogFragment();
        if (cancelListener != null) {
            dialogFragment.setCancelListener(cancelListener);
        }
        dialogFragment.setDialog(dialog);
        ft.add(dialogFragment, tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, as commit() would, but
        // the change can then be lost if the state is restored.
        ft.commitAllowingStateLoss();
        return dialogFragment;
    }

    protected final void showLoading(String text, DialogInterface.OnCancelListener cancelListener) {
        showLoading(text, cancelListener, true);
    }

    /**
     * The boolean goes to setCancelable, so passing false makes the dialog non-cancelable rather
     * than only ignoring outside touches.
     */
    protected final void showLoading(final String text,
                                     final DialogInterface.OnCancelListener cancelListener, final boolean canceledOnTouchOutside) {
        if (mContext == null)
            return;
        synchronized (mLock) {
            // Dismisses any earlier dialog first, so at most one loading dialog is referenced.
            // Java monitors are reentrant, so taking mLock again inside removeLoading cannot
            // deadlock.
            removeLoading();

            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setText(text);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.setCancelable(canceledOnTouchOutside);
            loadingDialog.show();
        }
    }

    protected final void removeLoading() {
        if (mContext == null)
            return;
        synchronized (mLock) {
            // Any Throwable raised while dismissing is caught and ignored.
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 双击退出函数
     *
     * @return 是否退出应用
     */
    protected boolean doubleClickExit() {// 退出系统
        boolean shouldFinish = false;
        // Example: mExitTime is 10000 and the press comes at 13000. The gap of 3000 is over 2000,
        // so the toast shows and 13000 is stored. A press at 14000 gives a gap of 1000, so the
        // method returns true.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();

            mExitTime = System.currentTimeMillis();
        } else {
            shouldFinish = true;
        }

        return shouldFinish;
    }

    /**
     * Starts at 0, so in practice the first call always shows the toast. It is not reset after
     * returning true.
     */
    private long mExitTime;

    @Override
    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断Activity是否存活
     */
    protected boolean isRuning() {
        // The version check short-circuits, so isDestroyed (added in API 17) is never called on
        // older devices. There, isFinishing alone decides.
        return !((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) || isFinishing());
    }
}
