/*
 * Shows short toasts from either text or a string resource id, building a fresh Toast on each
 * call.
 */
package com.lanrenia.android.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
