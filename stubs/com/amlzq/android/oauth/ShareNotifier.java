package com.amlzq.android.oauth;

/**
 * Stand-in for the amlzq oauth library's share listener; onFailed's key is a message to show.
 */
public interface ShareNotifier {

    void onSuccess();

    void onCancel();

    void onFailed(String key, String error);
}
