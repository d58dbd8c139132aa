/*
 * Callback activity for the WeChat open SDK, which looks for WXEntryActivity in the application
 * id's wxapi package. It lets WechatOAuth set itself up with this activity and takes the shared
 * IWXAPI from it. The SDK's handleIntent then dispatches each launch or new intent to onReq or
 * onResp. Auth and share responses are passed back to WechatOAuth. Every callback finishes the
 * activity, so it stays open only long enough to deliver a result.
 */
package com.lanrenia.hgame.mhssl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amlzq.android.oauth.wx.WechatOAuth;
import com.amlzq.android.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WechatOAuth.getInstance().onCreate(this);
        // Taken after WechatOAuth.onCreate, which receives this activity first.
        mIWXAPI = WechatOAuth.getInstance().getIWXAPI();
        // Dispatches the launching intent to onReq or onResp on this handler.
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return the new intent instead of the launching
        // one.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.d("wechat req:" + req.toString());
        // Requests are only logged, then the activity closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("wechat resp:" + resp.toString());
        // The response type picks the cast. Auth results go to handleResp and share results go to
        // handleShareResp. Any other type is only logged.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                WechatOAuth.getInstance().handleResp(this, (SendAuth.Resp) resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                WechatOAuth.getInstance().handleShareResp(this, (SendMessageToWX.Resp) resp);
                break;
            default:
                Logger.i("resp:" + resp.toString());
                break;
        }
        // Runs after every branch, so the activity closes whatever the response type.
        finish();
    }
}
