package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.amlzq.android.agentweb.UIController;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AgentWeb: holds one web view in the parent given, applies the settings, chains the
 * middleware clients in front of the app's clients, adds the JavaScript interfaces and loads pages.
 * The progress indicator, permission interceptor, security type, UI controller and ways to open
 * other apps are taken and not acted on.
 */
public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView mWebView;

    private AgentWeb(AgentBuilder builder) {
        mWebView = new WebView(builder.mActivity);
        builder.mParent.addView(mWebView, builder.mIndex, builder.mLayoutParams);
        if (builder.mSettings != null) {
            builder.mSettings.toSetting(mWebView);
            if (builder.mSettings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) builder.mSettings).bindAgentWebSupport(this);
            }
        }
        WebViewClient client = new DefaultWebClient(builder.mWebViewClient == null ? new WebViewClient() : builder.mWebViewClient, builder.mErrorLayout);
        for (int i = builder.mWebClients.size() - 1; i >= 0; i--) {
            builder.mWebClients.get(i).setDelegate(client);
            client = builder.mWebClients.get(i);
        }
        mWebView.setWebViewClient(client);
        WebChromeClient chrome = builder.mWebChromeClient == null ? new WebChromeClient() : builder.mWebChromeClient;
        for (int i = builder.mWebChromes.size() - 1; i >= 0; i--) {
            builder.mWebChromes.get(i).setDelegate(chrome);
            chrome = builder.mWebChromes.get(i);
        }
        mWebView.setWebChromeClient(chrome);
        for (Map.Entry<String, Object> entry : builder.mJavaObjects.entrySet()) {
            mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * Returns this same object, where AgentWeb returns a PreAgentWeb whose go loads the page.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    /**
     * Back goes back in the page history; true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.destroy();
            }
        };
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex;
        private ViewGroup.LayoutParams mLayoutParams;
        private IAgentWebSettings mSettings;
        private final Map<String, Object> mJavaObjects = new LinkedHashMap<>();
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private int mErrorLayout = -1;
        private final List<MiddlewareWebClientBase> mWebClients = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> mWebChromes = new ArrayList<>();

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * Color and height are ignored and no progress bar is drawn, unlike AgentWeb, which shows
         * one above the page.
         */
        public AgentBuilder useDefaultIndicator(int color, int height) {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            mJavaObjects.put(name, object);
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        /**
         * The interceptor is dropped, so a page's permission requests are never checked with it,
         * unlike AgentWeb, which asks it first.
         */
        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setAgentWebUIController(UIController controller) {
            return this;
        }

        /**
         * clickViewId is ignored, so tapping that view does not reload the page as it does in
         * AgentWeb.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            mWebChromes.add(chrome);
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            mWebClients.add(client);
            return this;
        }

        /**
         * The ways are ignored and no other app is opened or asked about, unlike AgentWeb.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Unknown URL schemes are not intercepted here, unlike AgentWeb.
         */
        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
