package com.lanrenia.hgame.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amlzq.android.agentweb.MiddlewareChromeClient;
import com.amlzq.android.agentweb.MiddlewareWebViewClient;
import com.amlzq.android.agentweb.UIController;
import com.amlzq.android.net.AsyncHttpHelper;
import com.amlzq.android.net.ResultCallback;
import com.amlzq.android.oauth.OAuthHelper;
import com.amlzq.android.oauth.OAuthNotifier;
import com.amlzq.android.oauth.ShareNotifier;
import com.amlzq.android.oauth.wx.WXShareEntity;
import com.amlzq.android.push.PushHelper;
import com.amlzq.android.util.ActivityUtil;
import com.amlzq.android.util.AppUtil;
import com.amlzq.android.util.Logger;
import com.amlzq.android.util.PermissionCheck;
import com.amlzq.android.util.SPUtil;
import com.amlzq.android.util.StorageUtil;
import com.amlzq.android.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanrenia.android.util.ToastUtil;
import com.lanrenia.hgame.GlobalApplication;
import com.lanrenia.hgame.R;
import com.lanrenia.hgame.data.APPConfig;
import com.lanrenia.hgame.data.RemoteAPI;
import com.lanrenia.hgame.data.model.AppInfo;
import com.lanrenia.hgame.data.model.GameInfo;
import com.lanrenia.hgame.data.model.ObjectBean;
import com.lanrenia.hgame.data.model.UpgradeInfo;
import com.lanrenia.hgame.data.model.UserInfo;
import com.lanrenia.hgame.dialog.BulletinDialog;
import com.lanrenia.hgame.service.DownloadService;
import com.lanrenia.hgame.util.Util;
import com.lanrenia.hgame.web.WebViewJavaScriptFunction;
import com.lanrenia.sdk.analy.api.AnalyAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends WGBaseActivity {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Intent extra read in initContentView; when true the title bar starts visible, otherwise it
     * starts hidden.
     */
    public static final String SHOW_TOOLBAR = "KEY_SHOW_TOOLBAR";
    /**
     * Passed as the login method to the analytics login event; EVENT_EXIT is the event name sent
     * when the user confirms exit.
     */
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_EXIT = "logout";

    /**
     * Built in initContentView; onResume, onPause, onDestroy, onKeyDown and the back button all
     * use it without a null check.
     */
    protected AgentWeb mAgentWeb;

    private FrameLayout mWVContainer;
    private FrameLayout mFLActionbar;
    private ImageButton mIBBack;
    private TextView mTVTitle;

    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;

    private String mHomeUrl;
    private String mCurrentUrl;

    private GameInfo mGameInfo;
    private UpgradeInfo mUpgradeInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy, so download broadcasts reach this
     * activity only between those two calls.
     */
    private DownloadReceiver mReceiver;
    /**
     * Created by downApk and then updated by DownloadReceiver with the status and progress from
     * each broadcast.
     */
    AppInfo mAppInfo;

    /**
     * Returns false for every URL and permission set that AgentWeb passes to it.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call, the soft-input flags and hardware acceleration all run before super.onCreate,
        // so they are in place before the base class's creation steps run.
        ActivityUtil.add(this, MainActivity.class);

        // ADJUST_RESIZE shrinks the window while the keyboard is open so page inputs stay visible;
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hardwareAccelerate();
        super.onCreate(savedInstanceState);

        // Pairs with unRegister in onDestroy.
        register();
    }

    /**
     * Fills mGameInfo. initContentView reads the home URL from it and checkUpgrade reads the app
     * id, key, channel and keywords, so this must run before both.
     */
    @Override
    protected void initVariables() {
        // OAuth
        OAuthHelper.getInstance().onCreate(mContext);
        // App
        mGameInfo = ((GlobalApplication) getApplication()).getWebGame();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);

        mWVContainer = findViewById(R.id.fl_container);
        mFLActionbar = findViewById(R.id.fl_actionbar);
        mIBBack = findViewById(R.id.ib_back);
        mIBBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleKeyEvent returns true when AgentWeb consumes the back action, for example
                // by going back in page history. The exit dialog opens only when it does not. The
                // button is hidden first and reappears on the next onPageFinished for a page other
                // than the home URL.
                if (!mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)) {
                    mIBBack.setVisibility(View.GONE);
                    showExitDialog();
                }
            }
        });
        mTVTitle = findViewById(R.id.tv_title);

        if (getIntent().getBooleanExtra(SHOW_TOOLBAR, false)) {
            mFLActionbar.setVisibility(View.VISIBLE);
        } else {
            mFLActionbar.setVisibility(View.GONE);
        }
        // The home URL is also the value onPageFinished compares against to decide whether the
        // back button shows.
        mHomeUrl = mGameInfo.getUrl();
        Logger.d(mHomeUrl);

        // The bridge is registered under the name "Android", so page script calls window.Android
        // methods. mWebViewClient routes navigations to handleOverrideUrlLoading, and
        // mWebChromeClient routes titles to setTitle.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(mWVContainer, -1, new LinearLayout.LayoutParams(-1, -1))//
                .useDefaultIndicator(-1, 3)//
                .setAgentWebWebSettings(getSettings())//
                .addJavascriptInterface("Android", new JavaScriptCallback())//
                .setWebViewClient(mWebViewClient)//
                .setWebChromeClient(mWebChromeClient)//
                .setPermissionInterceptor(mPermissionInterceptor)//
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//
                .setAgentWebUIController(new UIController(MainActivity.this))//
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//
                .useMiddlewareWebChrome(getMiddlewareWebChrome())//
                .useMiddlewareWebClient(getMiddlewareWebClient())//
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//
                .interceptUnkownUrl()//
                .createAgentWeb()//
                .ready()//
                .go(mHomeUrl);

        if (APPConfig.DEBUG) {
            AgentWebConfig.debug();
        }

        // Starts the asynchronous upgrade query once per creation; its callback may open
        // showUpgradeDialog.
        checkUpgrade();
    }

    /**
     *  @param registerMethod
     *  @param uid
     *  @param ifSuccess      统计注册事件
     */
    public void statisticsRegister(final String registerMethod, final String uid, final boolean ifSuccess) {
        // The SDK calls run on a new thread for each call, off the caller's thread, and any
        // exception is only logged. Unlike statisticsLogin this saves nothing, so later purchase
        // and exit events still use the uid from the last login.
        Logger.i("statisticsRegister--" + registerMethod + "--" + uid + "--" + ifSuccess);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 注册方式, 注册是否成功
                    EventUtils.setRegister(registerMethod, ifSuccess);

                    // 应用内用户ID
                    TeaAgent.setUserUniqueID(uid);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
            }
        }).start();

    }

    /**
     *  @param uid
     *  @param ifSuccess
     *  @param uname     统计登录事件
     */
    public void statisticsLogin(final String uid, final boolean ifSuccess, final String uname) {
        Logger.i("statisticsLogin--" + uid + "--" + ifSuccess + "--" + uname);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored so that statisticsPurchase and statisticsExit can reload the same uid
                    // and name later.
                    SPUtil.save(mContext, "TOUTIAO_UID", uid);
                    SPUtil.save(mContext, "TOUTIAO_UNAME", uname);

                    // 登录方式, 登录是否成功
                    EventUtils.setLogin(EVENT_LOGIN, ifSuccess);

                    // 应用内用户ID
                    TeaAgent.setUserUniqueID(uid);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
            }
        }).start();

    }

    /**
     *  @param content_type     商品类型
     *  @param content_name     商品名称
     *  @param content_id       商品ID
     *  @param content_num      购买商品个数
     *  @param payment_channel  支付渠道
     *  @param currency         货币单位
     *  @param is_success       是否购买成功
     *  @param currency_amount  购买金额
     *                          统计购买事件
     */
    public void statisticsPurchase(final String content_type, final String content_name, final String content_id, final int content_num, final String payment_channel, final String currency, final boolean is_success, final int currency_amount) {
        Logger.i("statisticsPurchase--" + content_type + "--" + content_name + "--" + content_id + "--" + content_num + "--" + payment_channel + "--" + currency + "--" + is_success + "--" + currency_amount);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // After the event, the user is tagged with the uid saved by the last
                    // statisticsLogin, not with one passed in.
                    EventUtils.setPurchase(content_type, content_name, content_id, content_num, payment_channel, currency, is_success, currency_amount);

                    // 应用内用户ID
                    TeaAgent.setUserUniqueID((String) SPUtil.get(mContext, "TOUTIAO_UID"));

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
            }
        }).start();

    }

    /**
     * @param uid 统计退出事件
     */
    public void statisticsExit(final String uid) {
        Logger.i("statisticsExit");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The exit payload is built from the saved uid and name, not from the uid
                    // argument.
                    JSONObject uploadParam = new JSONObject();
                    uploadParam.put("user_id", SPUtil.get(mContext, "TOUTIAO_UID"));
                    uploadParam.put("user_name", SPUtil.get(mContext, "TOUTIAO_UNAME"));
                    AppLogNewUtils.onEventV3(EVENT_EXIT, uploadParam);

                    // 应用内用户ID
                    TeaAgent.setUserUniqueID((String) SPUtil.get(mContext, "TOUTIAO_UID"));

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e);
                }
            }
        }).start();

    }

    //显示ActionBar
    private void showActionBar() {
        // Posted to the UI thread because JavaScriptCallback methods run on the WebView's bridge
        // thread, where views must not be changed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFLActionbar.getVisibility() != View.VISIBLE) {
                    mFLActionbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //隐藏ActionBar
    private void goneActionBar() {
        // 在UI线程中设置WebView的layoutParams
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The visibility check means repeated "fullScreen" calls do nothing after the
                // first one.
                if (mFLActionbar.getVisibility() != View.GONE) {
                    mFLActionbar.setVisibility(View.GONE);
                    // Resets the WebView height to MATCH_PARENT so it fills the space the bar gave
                    // up, then hides the navigation bar for full screen.
                    ViewGroup.LayoutParams params = mAgentWeb.getWebCreator().getWebView().getLayoutParams();

                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mAgentWeb.getWebCreator().getWebView().setLayoutParams(params);

                    ViewUtil.hideSystemNavigationBar(MainActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing and the web view's own timers follow the activity's resume and
        // pause.
        TeaAgent.onResume(this);
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view before unRegister drops the download receiver.
        mAgentWeb.getWebLifeCycle().onDestroy();

        unRegister();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            ViewUtil.hideSystemNavigationBar(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the login and share screens so OAuthHelper can finish those flows
        // and call the notifiers set in handleOverrideUrlLoading.
        OAuthHelper.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Reached through setTitle in mWebChromeClient.onReceivedTitle, so the bar shows the
        // current page title.
        mTVTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 is what showUpgradeDialog passes to checkStoragePermissions. A grant starts the
        // download that was waiting for the permission; a denial only logs.
        switch (requestCode) {
            case 5:
                if (PermissionCheck.verifyPermissions(grantResults)) {
                    downApk();
                } else {
                    Logger.w("not permission read write storage");
                }
                break;
        }

    }

    private IAgentWebSettings getSettings() {
        // Keeps the AgentWeb handed to bindAgentWebSupport in its own field, separate from the
        // activity's mAgentWeb.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }
        };
    }

    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        // Also kept in mMiddleWareWebClient; the anonymous subclass adds no behaviour of its own.
        return mMiddleWareWebClient = new MiddlewareWebViewClient() {

        };
    }

    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return mMiddleWareWebChrome = new MiddlewareChromeClient() {

        };
    }

    /**
     * Both shouldOverrideUrlLoading forms go through handleOverrideUrlLoading, and onPageFinished
     * drives the back button.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrlLoading(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 21 and later the request form is used. An empty URL falls back to the default
            // handling; any other URL takes the same path as the string form.
            String url = request.getUrl().toString();
            return TextUtils.isEmpty(url) ? super.shouldOverrideUrlLoading(view, request) : handleOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This is an exact string comparison: only a URL equal to mHomeUrl hides the back
            // button, so the home URL with an added query or fragment still shows it.
            mCurrentUrl = url;
            if (mCurrentUrl.equals(mHomeUrl)) {
                mIBBack.setVisibility(View.GONE);
            } else {
                mIBBack.setVisibility(View.VISIBLE);
            }
        }
    };

    // 处理WebView的OverrideUrl
    // 判断使用内置还是外部浏览器
    private boolean handleOverrideUrlLoading(final WebView view, String url) {
        // The result tells the WebView whether the URL was handled here: true stops the WebView
        // from loading it, false lets it load.
        boolean overrideURL = false;//是否覆盖当前webview当前的链接，替换为自定义的浏览器。
        Logger.d("OverrideUrl: " + url);
        // On success the open ID and provider are injected into the page; for openID abc this
        // gives javascript:nativeLoginCallback("abc", "wechat"). A failure toasts the error key,
        // and a cancel only logs.
        if (url.startsWith("yxkj://oauth/wechat")) {//微信登录
            OAuthHelper.getInstance().wechat(new OAuthNotifier() {
                @Override
                public void onSuccess(String openID) {
                    String js = String.format("javascript:nativeLoginCallback(%s, %s)", "\"" + openID + "\"", "\"wechat\"");
                    view.loadUrl(js);
                }

                @Override
                public void onCancel() {
                    Logger.i(this);
                }

                @Override
                public void onFailed(String key, String error) {
                    Logger.e(key + " " + error);
                    ToastUtil.showShort(mContext, key);
                }
            });

            overrideURL = true;

        } else if (url.startsWith("yxkj://oauth/qq")) {//qq登录
            OAuthHelper.getInstance().qq(MainActivity.this, new OAuthNotifier() {
                @Override
                public void onSuccess(String openID) {
                    String js = String.format("javascript:nativeLoginCallback(%s, %s)", "\"" + openID + "\"", "\"qq\"");
                    view.loadUrl(js);
                }

                @Override
                public void onCancel() {
                    Logger.i(this);
                }

                @Override
                public void onFailed(String key, String error) {
                    Logger.e(key + " " + error);
                    ToastUtil.showShort(mContext, key);
                }
            });

            overrideURL = true;

        } else if (url.startsWith("yxkj://share/weixin")) {
            //微信分享
            try {
                String[] content = url.split("\\?")[1].split("&");
                String shareUrl = content[0].split("=")[1];
                String shareTitle = content[1].split("=")[1];
                String shareDesc = content[2].split("=")[1];
                String shareLogo = content[3].split("=")[1];

                WXShareEntity wxShareEntity = new WXShareEntity();
                wxShareEntity.setImgUrl(Uri.decode(shareLogo));  //分享线上链接
                wxShareEntity.setMsg(Uri.decode(shareDesc));
                wxShareEntity.setTitle(Uri.decode(shareTitle));
                wxShareEntity.setUrl(Uri.decode(shareUrl));

                OAuthHelper.getInstance().weChatShare(wxShareEntity, new ShareNotifier() {
                    @Override
                    public void onSuccess() {
                        // Tells the page that the share completed by calling its client_shareback
                        // function.
                        view.loadUrl("javascript:client_shareback('weixin')");
                    }

                    @Override
                    public void onCancel() {
                        Logger.i(this);
                    }

                    @Override
                    public void onFailed(String key, String error) {
                        Logger.e(key + " " + error);
                        ToastUtil.showShort(mContext, key);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                Logger.i("Url解析异常--" + e.getMessage() + "--" + url);
            }
            // Set to true even when parsing failed, so the share URL is never loaded as a page.
            overrideURL = true;
        } else if (url.startsWith("yxkj://h5tj/")) {
            //注册：yxkj://h5tj/register?param1=0&param2=1&param3=2&param4=3&param5=5
            //登录：yxkj://h5tj/login?param1=0&param2=1&param3=2&param4=3
            //支付：yxkj://h5tj/pay?param1=0&param2=1&param3=2&param4=3&param5=5&param6=6

            //解析URL
            try {
                // 解析支付事件URL
                if (url.startsWith("yxkj://h5tj/pay")) {
                    // Pay fields by position: 0 uid, 1 username, 2 order id, 3 amount in yuan, 4
                    // goods name, 5 pay type. Only the order id, amount, goods name and pay type
                    // reach statisticsPurchase, with count 1 and success true.
                    String[] content = url.split("\\?")[1].split("&");
                    String uid = content[0].split("=")[1];
                    String username = content[1].split("=")[1];
                    //订单号
                    String orderid = content[2].split("=")[1];
                    //充值金额，单位是元
                    String money = content[3].split("=")[1];
                    //商品名称
                    String goodsname = content[4].split("=")[1];
                    //支付方式
                    String pay_type = content[5].split("=")[1];
                    // The amount is parsed as a float and truncated toward zero, so money=12.9 is
                    // reported as 12 and money=0.5 as 0. A non-number throws
                    // NumberFormatException, which the catch below logs.
                    statisticsPurchase("", goodsname, orderid, 1, pay_type, "", true, (int) Float.parseFloat(money));
                }
                // 解析注册事件URL
                else if (url.startsWith("yxkj://h5tj/register")) {
                    String[] content = url.split("\\?")[1].split("&");
                    String uid = content[0].split("=")[1];
                    String uname = content[1].split("=")[1];
                    String username = content[2].split("=")[1];
                    String platform = content[3].split("=")[1];
                    // Only field 0 (uid) and field 4 (registration method) are reported, but
                    // fields 1 to 3 must still be present or the indexing throws.
                    String reg_type = content[4].split("=")[1];// 注册方式

                    statisticsRegister(reg_type, uid, true);
                }
                // 解析登录事件URL
                else if (url.startsWith("yxkj://h5tj/login")) {
                    String[] content = url.split("\\?")[1].split("&");
                    String uid = content[0].split("=")[1];
                    String username = content[1].split("=")[1];// 账号名
                    String remark = content[2].split("=")[1];
                    String services = content[3].split("=")[1];

                    // Field 1 is used as the user name; fields 2 and 3 must exist but are not
                    // reported.
                    statisticsLogin(uid, true, username);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Logger.i("Url解析异常--" + e.getMessage() + "--" + url);
            }
            // False hands the URL back to the WebView's own handling after the event is recorded.
            overrideURL = false;
        } else if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
            //不处理http, https, ftp的请求
            try {
                // Any scheme other than http, https or ftp, such as alipays: or weixin:, goes to
                // the system as an ACTION_VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // No installed app handles the scheme. A hint toast appears only for the three
                // known prefixes; any other scheme fails with no message, and true is still
                // returned.
                anfe.printStackTrace();
                if (url.startsWith("alipays:")) {
                    Toast.makeText(view.getContext(), R.string.please_install_alipay_first, Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("weixin:")) {
                    Toast.makeText(view.getContext(), R.string.please_install_wechat_first, Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("qq:")) {
                    Toast.makeText(view.getContext(), R.string.please_install_qq_first, Toast.LENGTH_SHORT).show();
                }
            }
            //没有安装对应应用的时候跳转会报错
            overrideURL = true;
        }

        // http, https and ftp URLs fall through with false, so the WebView loads them itself.
        return overrideURL;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.d(title);
            // setTitle leads to onTitleChanged, which writes the title into mTVTitle.
            setTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            Logger.d(cmsg.message() + " From line " + cmsg.lineNumber() + " of " + cmsg.sourceId());
            return super.onConsoleMessage(cmsg);
        }
    };

    private void showBulletinDialog() {
        // A one-element array lets the delayed Runnable change the count. The count is read from
        // and saved back to preferences, so the limit holds across launches.
        final int[] count = {(int) SPUtil.get(mContext, "7477_showBulletinCount", 0)};
        // The bulletin is shown at most three times in total: the count starts at 0 and grows by
        // one per display.
        if (count[0] != 3) {
            // The delay is 1 * 10 * 60 * 1000 = 600000 ms, or ten minutes. The Handler posts to
            // the calling thread's Looper, and the dialog is skipped if isRuning is false at that
            // time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRuning()) {
                        BulletinDialog dialog = new BulletinDialog(mContext);
                        showDialogFragment(dialog, "BulletinDialog");
                        count[0]++;
                        SPUtil.save(mContext, "7477_showBulletinCount", count[0]);
                    }
                }
            }, 1 * 10 * 60 * 1000);
        }
    }

    final class JavaScriptCallback implements WebViewJavaScriptFunction {
        @Override
        @JavascriptInterface
        public void onJsFunctionCalled(String tag) {
            Logger.i(tag);
            // "fullScreen" and "showActionBar" toggle the bar. Any other tag is parsed as a
            // UserInfo JSON object, and its user id and login type become the push alias.
            if ("fullScreen".equals(tag)) {
                goneActionBar();
            } else if ("showActionBar".equals(tag)) {
                showActionBar();
            } else {
                Gson gson = new Gson();
                UserInfo model = gson.fromJson(tag, UserInfo.class);
                Logger.d(model.toString());

                PushHelper.getInstance().addAlias(model.getUserID(), model.getLoginType());
            }
        }

        @Override
        @JavascriptInterface
        public void onJsFunctionRegister(String registerMethod, String uid, boolean ifSuccess) {
            statisticsRegister(registerMethod, uid, ifSuccess);
        }

        @Override
        @JavascriptInterface
        public void onJsFunctionLogin(String uid, boolean ifSuccess, String uname) {
            statisticsLogin(uid, ifSuccess, uname);
        }

        @Override
        @JavascriptInterface
        public void onJsFunctionPurchase(String content_type, String content_name, String content_id, int content_num, String payment_channel, String currency, boolean is_success, int currency_amount) {
            statisticsPurchase(content_type, content_name, content_id, content_num, payment_channel, currency, is_success, currency_amount);
        }

        @Override
        @JavascriptInterface
        public String onJsFunctionGetImei() {
            // Hands page script the IMEI value returned by AnalyAgent.
            return AnalyAgent.getIMEI(mContext);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultFlag = false;

        // Keys that AgentWeb consumes return true. An unconsumed back key opens the exit dialog
        // and is reported as consumed, so the activity is not finished. Other keys get the default
        // handling.
        if (!mAgentWeb.handleKeyEvent(keyCode, event)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mIBBack.setVisibility(View.GONE);
                showExitDialog();
                resultFlag = true;
            } else {
                resultFlag = super.onKeyDown(keyCode, event);
            }
        } else {
            resultFlag = true;
        }

        return resultFlag;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.prompt);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the exit event on a background thread, then ends the whole process instead
                // of only finishing the activity.
                statisticsExit((String) SPUtil.get(mContext, "TOUTIAO_UID"));

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage("退出游戏?");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void checkUpgrade() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", mGameInfo.getAppId());
        // ts is the current time in milliseconds, as a string.
        params.put("ts", System.currentTimeMillis() + "");
        // The sign covers only appid and ts, the two entries in the map when Util.getSign runs.
        // file_name, channel, kw and versionCode are added afterwards, so moving any put above
        // this line changes the signed input.
        params.put("sign", Util.getSign(params, mGameInfo.getAppKey()));
        params.put("file_name", "h5mhssl_zc01");
        params.put("channel", mGameInfo.getChannelID());
        params.put("kw", mGameInfo.getKeyWords());
        params.put("versionCode", AppUtil.getVersionCode() + "");

        AsyncHttpHelper.get(RemoteAPI.UPGRADE_APP, params, new ResultCallback() {
            @Override
            public void onResponse(String tag, Object o) {
                Log.i(TAG, "onResponse: tag=" + tag + "---o" + o);
                try {
                    String response = (String) o;
                    Gson gson = new Gson();
                    // The TypeToken keeps the full ObjectBean<UpgradeInfo> type at runtime; a
                    // plain class literal would lose UpgradeInfo as the type of the data field.
                    Type type = new TypeToken<ObjectBean<UpgradeInfo>>() {
                    }.getType();
                    ObjectBean<UpgradeInfo> model = gson.fromJson(response, type);
                    // ret 0 means an upgrade is offered, and its app name and channel are filled
                    // from the request values before the dialog uses it. Any other ret only logs,
                    // and parse errors are printed and dropped.
                    if (model.getRet() == 0) {// 0----ok
                        mUpgradeInfo = model.data;
                        mUpgradeInfo.setAppName("h5mhssl_zc01");
                        mUpgradeInfo.setChannel(mGameInfo.getChannelID());
                        showUpgradeDialog();
                    } else {
                        Logger.w(model.getRet() + " " + model.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String tag, Throwable throwable) {
                Logger.e(tag + " " + throwable.getMessage());
            }
        });
    }

    protected boolean checkStoragePermissions(int code) {
        boolean canSave = true;

        // Below API 23 true is returned at once. From API 23 on, a missing grant shows a hint when
        // the system asks for a rationale, requests the permission with the given code and returns
        // false; the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtil.showShort(mContext, R.string.please_grant_the_permission);
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                canSave = false;
            }
        }

        return canSave;
    }

    public void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.title_upgrade);
        builder.setMessage(mUpgradeInfo.getUpgradeContent());
        builder.setPositiveButton(R.string.upgrade_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // If the permission is already granted the download starts now; otherwise it
                // starts from onRequestPermissionsResult under code 5.
                if (checkStoragePermissions(5)) {
                    downApk();
                }
            }
        });
        // A forced update gets no cancel button. Because back and outside touches cannot cancel
        // the dialog, the upgrade button is then the only way to close it.
        if (!mUpgradeInfo.isForceUpdate()) {
            builder.setNegativeButton(R.string.upgrade_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void downApk() {
        // Only the last path segment of the server file name is kept, so "dir/game.apk" becomes
        // "game.apk". DownloadReceiver later rebuilds the APK path from this same name.
        String fileName = new File(String.valueOf(mUpgradeInfo.getFileName())).getName();
        mAppInfo = new AppInfo("1", fileName, "", mUpgradeInfo.getDownloadUrl());
        DownloadService.intentDownload(mContext, 0, "", mAppInfo);
    }

    private boolean hasSameSignatures(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Reads the signatures from the downloaded file; a file that cannot be read or carries no
        // signatures is rejected.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so the
            // APK must carry the same signers as the installed app. If this package cannot be
            // found, the result is false.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void register() {
        mReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);
        // LocalBroadcastManager delivers only broadcasts sent inside this process, here the ones
        // DownloadService sends.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    private void unRegister() {
        // The null check makes this do nothing when register never ran.
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * Mirrors each download broadcast into mAppInfo and starts the install when the status is
     * complete.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(DownloadService.ACTION_DOWNLOAD_BROAD_CAST)) {
                // -1 marks a missing position extra; a broadcast without a position or app info is
                // ignored.
                int position = intent.getIntExtra(DownloadService.EXTRA_POSITION, -1);
                AppInfo appInfo = (AppInfo) intent.getSerializableExtra(DownloadService.EXTRA_APP_INFO);
                if (appInfo == null || position == -1) {
                    return;
                }
                // Copies each reported state into mAppInfo, with progress and size where the state
                // carries them; an error clears the size text.
                switch (appInfo.getStatus()) {
                    case 0:
                        mAppInfo.setStatus(0);
                        mAppInfo.setProgress(appInfo.getProgress());
                        mAppInfo.setDownloadPerSize(appInfo.getDownloadPerSize());
                        break;

                    case DownloadService.STATUS_CONNECTING:
                        mAppInfo.setStatus(DownloadService.STATUS_CONNECTING);
                        break;

                    case DownloadService.STATUS_DOWNLOADING:
                        mAppInfo.setStatus(DownloadService.STATUS_DOWNLOADING);
                        mAppInfo.setProgress(appInfo.getProgress());
                        mAppInfo.setDownloadPerSize(appInfo.getDownloadPerSize());
                        break;

                    case 4:
                        mAppInfo.setStatus(4);
                        break;

                    case DownloadService.STATUS_DOWNLOAD_ERROR:
                        mAppInfo.setStatus(DownloadService.STATUS_DOWNLOAD_ERROR);
                        mAppInfo.setDownloadPerSize("");
                        break;

                    case DownloadService.STATUS_COMPLETE:
                        // 下载完成后安装
                        mAppInfo.setStatus(DownloadService.STATUS_COMPLETE);
                        mAppInfo.setProgress(appInfo.getProgress());
                        mAppInfo.setDownloadPerSize(appInfo.getDownloadPerSize());
                        // The path joins StorageUtil.getDownload() with the file name downApk
                        // chose, so it must match where DownloadService saves the file.
                        File apkFile = new File(StorageUtil.getDownload(), new File(String.valueOf(mAppInfo.getName())).getName());
                        // Installs only when the downloaded APK is signed like the running app;
                        // otherwise it logs the path and leaves the file in place.
                        if (hasSameSignatures(apkFile)) {
                            Util.installCompat(mContext, apkFile, 1);
                        } else {
                            Logger.w("apk signature mismatch: " + apkFile.getPath());
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
