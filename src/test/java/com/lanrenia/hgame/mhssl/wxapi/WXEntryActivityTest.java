/*
 * Checks that a wechat auth answer delivered to WXEntryActivity finishes that activity and reaches
 * the game page as a JavaScript callback carrying the code.
 */
package com.lanrenia.hgame.mhssl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanrenia.hgame.app.MainActivityTest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void authAnswerReachesTheGameAndFinishes() {
        WebView webView = MainActivityTest.webView(MainActivityTest.start(false));
        // Starts a wechat login from the page first, as a real auth answer would follow one.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yxkj://oauth/wechat");

        // The extras carry the auth command type and the code that the callback should pass on.
        Intent answer = new Intent().putExtra("wx_command", ConstantsAPI.COMMAND_SENDAUTH).putExtra("wx_code", "c0de");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
        assertEquals("javascript:nativeLoginCallback(\"c0de\", \"wechat\")", shadowOf(webView).getLastLoadedUrl());
    }
}
