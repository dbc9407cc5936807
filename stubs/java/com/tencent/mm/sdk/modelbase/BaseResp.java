// Stand-in for the WeChat open SDK: base of the responses WeChat sends back.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** 1 = 授权登录, 2 = 分享 */
    public abstract int getType();
}
