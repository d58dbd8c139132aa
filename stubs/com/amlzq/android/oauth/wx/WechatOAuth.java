package com.amlzq.android.oauth.wx;

import android.app.Activity;
import android.content.Context;

import com.amlzq.android.oauth.OAuthNotifier;
import com.amlzq.android.oauth.ShareNotifier;
import com.amlzq.android.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the amlzq oauth library's WeChat sign-in and share. Sign-in services are not rebuilt:
 * with the WeChat SDK stand-in no WeChat is installed, so login and share fail at once; answers that
 * WXEntryActivity hands on still reach the last listeners given.
 */
public final class WechatOAuth {
    public static final String NOT_INSTALLED = "未安装微信";

    private static final WechatOAuth sInstance = new WechatOAuth();

    private IWXAPI mIWXAPI;
    private OAuthNotifier mOAuthNotifier;
    private ShareNotifier mShareNotifier;

    public static WechatOAuth getInstance() {
        return sInstance;
    }

    public void onCreate(Context context) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    public void login(OAuthNotifier notifier) {
        mOAuthNotifier = notifier;
        if (!mIWXAPI.isWXAppInstalled()) {
            notifier.onFailed(NOT_INSTALLED, "WeChat is not installed");
        }
    }

    public void share(WXShareEntity entity, ShareNotifier notifier) {
        Logger.d("WechatOAuth.share " + entity);
        mShareNotifier = notifier;
        if (!mIWXAPI.isWXAppInstalled()) {
            notifier.onFailed(NOT_INSTALLED, "WeChat is not installed");
        }
    }

    public void handleResp(Activity activity, SendAuth.Resp resp) {
        if (mOAuthNotifier == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The real library trades the code for the openID on a server; the stand-in hands on the code.
            mOAuthNotifier.onSuccess(resp.code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mOAuthNotifier.onCancel();
        } else {
            mOAuthNotifier.onFailed(String.valueOf(resp.errCode), resp.errStr);
        }
    }

    public void handleShareResp(Activity activity, SendMessageToWX.Resp resp) {
        if (mShareNotifier == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mShareNotifier.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mShareNotifier.onCancel();
        } else {
            mShareNotifier.onFailed(String.valueOf(resp.errCode), resp.errStr);
        }
    }
}
