package com.lanrenia.hgame.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanrenia.hgame.R;

/**
 * The bulletin shown over the game.
 */
public class BulletinDialog extends Dialog {

    public BulletinDialog(Context context) {
        super(context);
        setTitle(R.string.prompt);
    }
}
