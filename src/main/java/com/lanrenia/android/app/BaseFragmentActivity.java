/*
 * Abstract base for FragmentActivity screens with the same startup order as BaseActivity:
 * mContext, then initVariables, then initContentView. Dialogs are shown through tagged
 * BaseDialogFragments in a single transaction that also removes any fragment already holding that
 * tag. The loading indicator is also wrapped in a BaseDialogFragment, so it is added and removed
 * through fragment transactions rather than by dismissing the dialog directly. Both loading
 * helpers share one lock and the mLoadingPage field. onResume and onPause forward the lifecycle to
 * TeaAgent.
 */
package com.lanrenia.android.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.lanrenia.hgame.dialog.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Typed as the activity itself. It is null until onCreate, and while null both loading helpers
     * do nothing.
     */
    protected BaseFragmentActivity mContext;

    /**
     * The fragment that currently wraps the loading dialog. It is null when no loading indicator
     * has been added.
     */
    private BaseDialogFragment mLoadingPage;

    private Object mLock = new Object();

    protected abstract void initVariables();

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initVariables();
        initContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    /**
     * 硬件加速
     */
    protected void hardwareAccelerate() {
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
        // Removing the old fragment and adding the new one in the same transaction means both take
        // effect together when it runs.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (previousFragment != null) {
            ft.remove(previousFragment);
        }
        BaseDialogFragment dialogFragment = new BaseDialogFragment();
        // Only a non-null listener is applied, keeping the fragment's default otherwise.
        if (cancelListener != null) {
            dialogFragment.setCancelListener(cancelListener);
        }
        dialogFragment.setDialog(dialog);
        ft.add(dialogFragment, tag);
        // Allows committing after onSaveInstanceState without an exception, at the cost of
        // possibly losing this change on state restore.
        ft.commitAllowingStateLoss();
        return dialogFragment;
    }

    protected final void showLoading(final String text,
                                     final DialogInterface.OnCancelListener cancelListener) {
        showLoading(text, cancelListener, true);
    }

    protected final void showLoading(final String text,
                                     final DialogInterface.OnCancelListener cancelListener,
                                     final boolean canceledOnTouchOutside) {
        if (mContext == null)
            return;
        synchronized (mLock) {
            // Removes the previous loading fragment before building a new one. The nested lock is
            // reentrant.
            removeLoading();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Every loading fragment uses the LoadingDialog class name as its tag, so they all
            // share one tag.
            String tag = LoadingDialog.class.getName();
            LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setText(text);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.setCancelable(canceledOnTouchOutside);
            mLoadingPage = new BaseDialogFragment();
            mLoadingPage.setDialog(loadingDialog);
            mLoadingPage.setCancelable(canceledOnTouchOutside);
            fragmentTransaction.add(mLoadingPage, tag);
            // The add is queued rather than run at once, so the fragment may not be attached when
            // this method returns.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected final void removeLoading() {
        if (mContext == null)
            return;
        synchronized (mLock) {
            try {
                // Removal goes through a fragment transaction, so the fragment manager takes the
                // dialog down with the fragment.
                if (mLoadingPage != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.remove(mLoadingPage);
                    fragmentTransaction.commitAllowingStateLoss();
                    // Cleared right after the commit is queued, so a second call is a no-op. Any
                    // Throwable in this block is caught and ignored.
                    mLoadingPage = null;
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
        // Example: with mExitTime at 5000, a press at 6500 gives 1500, which is not over 2000, so
        // the method returns true. A press at 8000 gives 3000, so the toast shows and 8000 is
        // stored.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();

            mExitTime = System.currentTimeMillis();
        } else {
            shouldFinish = true;
        }

        return shouldFinish;
    }

    /**
     * Time of the last toast-triggering press in milliseconds. It starts at 0.
     */
    private long mExitTime;

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
