package com.amlzq.android.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amlzq.android.oauth.wx.WXShareEntity;
import com.amlzq.android.oauth.wx.WechatOAuth;
import com.amlzq.android.util.Logger;

/**
 * Stand-in for the amlzq oauth library's OAuthHelper. Sign-in services are not rebuilt: WeChat goes
 * to the WechatOAuth stand-in, and QQ answers as on a device without QQ.
 */
public final class OAuthHelper {
    public static final String QQ_NOT_INSTALLED = "未安装QQ";

    private static final OAuthHelper sInstance = new OAuthHelper();

    public static OAuthHelper getInstance() {
        return sInstance;
    }

    public void onCreate(Context context) {
        WechatOAuth.getInstance().onCreate(context);
    }

    public void wechat(OAuthNotifier notifier) {
        WechatOAuth.getInstance().login(notifier);
    }

    public void qq(Activity activity, OAuthNotifier notifier) {
        notifier.onFailed(QQ_NOT_INSTALLED, "QQ is not installed");
    }

    public void weChatShare(WXShareEntity entity, ShareNotifier notifier) {
        WechatOAuth.getInstance().share(entity, notifier);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Logger.d("OAuthHelper.onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
