package com.just.agentweb;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Stand-in for AgentWeb's DefaultWebClient: the last link of the client chain; it hands every call
 * on to the app's client and shows the error page over the web view when the page fails to load.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final int mErrorLayout;

    DefaultWebClient(WebViewClient client, int errorLayout) {
        setDelegate(client);
        mErrorLayout = errorLayout;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mErrorLayout != -1) {
            LayoutInflater.from(view.getContext()).inflate(mErrorLayout, (ViewGroup) view.getParent(), true);
        }
    }
}
