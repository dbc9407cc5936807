/*
 * Chooses the logo and label from flag, with 1 giving the moments pair and any other value the
 * chat pair, and passes flag unchanged to Platform.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 微信分享：flag 即微信的发送场景，0 为好友会话，1 为朋友圈
 */
public class WeiXin extends Platform {
    private static final long serialVersionUID = 1L;

    public WeiXin(String appId, int flag) {
        super(appId, flag);
        if (flag == 1) {
            setLogoRes(R.drawable.ssdk_oks_classic_wechatmoments);
            setNameRes(R.string.share_wechat_moments);
        } else {
            setLogoRes(R.drawable.ssdk_oks_classic_wechat);
            setNameRes(R.string.share_wechat);
        }
    }
}
