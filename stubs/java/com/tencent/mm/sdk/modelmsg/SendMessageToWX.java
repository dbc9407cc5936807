// Stand-in for the WeChat open SDK: the share request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 = 好友会话, 1 = 朋友圈 */
        public int scene;
    }
}
