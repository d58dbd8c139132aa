package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer from WeChat.
 */
public abstract class BaseResp {

    /**
     * Only two of the WeChat SDK's codes.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
