package com.lanrenia.hgame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amlzq.android.oauth.wx.WechatOAuth;
import com.lanrenia.hgame.R;
import com.lanrenia.hgame.web.WebViewJavaScriptFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity start(boolean showToolbar) {
        // SHOW_TOOLBAR decides whether the action bar is visible at start; setup runs the activity
        // through to resumed and visible.
        Intent intent = new Intent().putExtra(MainActivity.SHOW_TOOLBAR, showToolbar);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The system web view that the X5 WebView runs on where no X5 core is installed. */
    public static WebView webView(MainActivity activity) {
        // Reads the activity's mAgentWeb field directly, so that field has to stay visible to this
        // package.
        return (WebView) activity.mAgentWeb.getWebCreator().getWebView().getView();
    }

    /** Waits for a log line of the statistics threads. */
    static String awaitLog(String tag, String prefix) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds; the first message with the prefix
        // wins.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log " + tag + " " + prefix);
    }

    @Test
    public void startLoadsTheGameUrlWithTheBridge() {
        MainActivity activity = start(false);
        WebView webView = webView(activity);
        assertEquals("http://127.0.0.1:8080/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_actionbar).getVisibility());

        WebViewJavaScriptFunction bridge = (WebViewJavaScriptFunction) shadowOf(webView).getJavascriptInterface("Android");
        // Idling the main looper after each call lets any posted UI change run before the
        // visibility check.
        bridge.onJsFunctionCalled("showActionBar");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_actionbar).getVisibility());
        bridge.onJsFunctionCalled("fullScreen");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_actionbar).getVisibility());
        // A JSON user object instead of a command is parsed, and its id and login type reach the
        // push alias, as the Logger line shows.
        bridge.onJsFunctionCalled("{\"userID\":\"7\",\"loginType\":\"qq\"}");
        assertTrue(ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.equals("PushHelper.addAlias 7 qq")));
    }

    @Test
    public void toolbarShowsThePageTitleAndBackButtonOffTheHomePage() {
        MainActivity activity = start(true);
        WebView webView = webView(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_actionbar).getVisibility());

        // Feeds a title straight into the chrome client the activity registered, without loading a
        // page.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Game");
        assertEquals("Game", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The back button shows on any page but the home URL; the two calls check both sides.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8080/shop");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_back).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1:8080/");
        assertEquals(View.GONE, activity.findViewById(R.id.ib_back).getVisibility());
    }

    @Test
    public void backWithoutHistoryAsksBeforeExit() {
        MainActivity activity = start(false);
        // true means the key is consumed rather than closing the activity, and a confirmation
        // dialog appears instead.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出游戏?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void wechatLoginWithoutWechatShowsNotInstalled() {
        MainActivity activity = start(false);
        WebView webView = webView(activity);
        // true means the WebView does not navigate to the custom scheme; with no wechat app
        // installed, the not-installed toast appears.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yxkj://oauth/wechat"));
        assertEquals(WechatOAuth.NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatShareLinkWithoutAllParametersIsTakenWithoutACrash() {
        MainActivity activity = start(false);
        WebView webView = webView(activity);
        // A link with no parameters and one with only url must both be taken without an exception.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yxkj://share/weixin"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yxkj://share/weixin?url=a"));
    }

    @Test
    public void statisticsUrlsReachTheAgentsWithTheSavedUser() throws Exception {
        MainActivity activity = start(false);
        WebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yxkj://h5tj/login?uid=42&username=bob&remark=r&services=s1");
        // The statistics calls log from other threads, so the test waits for the log line rather
        // than checking at once.
        assertEquals("login login true", awaitLog("EventUtils", "login"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yxkj://h5tj/register?uid=42&uname=bob&username=bob&platform=android&reg_type=phone");
        assertEquals("register phone true", awaitLog("EventUtils", "register"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yxkj://h5tj/pay?uid=42&username=bob&orderid=o1&money=6.5&goodsname=gem&pay_type=wx");
        // The fields follow the purchase callback's order: empty type, name gem, id o1, count 1,
        // channel wx, empty currency, success true, and money 6.5 becoming amount 6.
        assertEquals("purchase  gem o1 1 wx  true 6", awaitLog("EventUtils", "purchase"));

        activity.statisticsExit("42");
        // Logout uses the user name saved from the earlier login URL, so these steps must stay in
        // this order.
        assertEquals("logout {\"user_id\":\"42\",\"user_name\":\"bob\"}", awaitLog("AppLogNewUtils", "logout"));
    }
}
