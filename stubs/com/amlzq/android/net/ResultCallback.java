package com.amlzq.android.net;

/**
 * Stand-in for the amlzq network library's callback: called on the main thread.
 */
public interface ResultCallback {

    void onResponse(String tag, Object o);

    void onFailure(String tag, Throwable throwable);
}
