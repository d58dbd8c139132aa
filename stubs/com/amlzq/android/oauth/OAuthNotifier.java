package com.amlzq.android.oauth;

/**
 * Stand-in for the amlzq oauth library's sign-in listener; onFailed's key is a message to show.
 */
public interface OAuthNotifier {

    void onSuccess(String openID);

    void onCancel();

    void onFailed(String key, String error);
}
