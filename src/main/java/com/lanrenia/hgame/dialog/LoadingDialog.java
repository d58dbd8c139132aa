/*
 * Builds its layout in code: a horizontal row holding a spinner and then a text view, whose text
 * setText can replace at any time.
 */
package com.lanrenia.hgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTVText;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Padding is in raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        mTVText = new TextView(context);
        layout.addView(mTVText);
        setContentView(layout);
    }

    public void setText(String text) {
        mTVText.setText(text);
    }
}
