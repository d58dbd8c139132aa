/*
 * onCancel lets the base class handle cancellation first and then calls the listener, if
 * setCancelListener gave one.
 */
package com.lanrenia.android.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a given Dialog as a fragment, so the activity's fragment manager owns it.
 */
public class BaseDialogFragment extends DialogFragment {

    private Dialog mDialog;
    private DialogInterface.OnCancelListener mCancelListener;

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hands back the instance stored by setDialog as is, so that setter has to run before the
        // fragment is shown.
        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
