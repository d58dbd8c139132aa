package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request from WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();
}
