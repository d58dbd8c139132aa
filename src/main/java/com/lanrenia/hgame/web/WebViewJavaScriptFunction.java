/*
 * Callbacks that page script reaches through the bridge object, each handed on to native code.
 */
package com.lanrenia.hgame.web;

/**
 * What the game calls on the "Android" JavaScript bridge.
 */
public interface WebViewJavaScriptFunction {

    /**
     * The tag is either a command such as showActionBar or fullScreen, or a JSON user object, as
     * MainActivityTest exercises.
     */
    void onJsFunctionCalled(String tag);

    void onJsFunctionRegister(String registerMethod, String uid, boolean ifSuccess);

    void onJsFunctionLogin(String uid, boolean ifSuccess, String uname);

    void onJsFunctionPurchase(String content_type, String content_name, String content_id, int content_num, String payment_channel, String currency, boolean is_success, int currency_amount);

    String onJsFunctionGetImei();
}
