/*
 * Fixes flag at 0 and sets the Weibo logo and label, so only appId varies between instances.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 新浪微博分享
 */
public class WeiBo extends Platform {
    private static final long serialVersionUID = 1L;

    public WeiBo(String appId) {
        super(appId, 0);
        setLogoRes(R.drawable.ssdk_oks_classic_sinaweibo);
        setNameRes(R.string.share_weibo);
    }
}
