/*
 * The constructor picks the panel logo and label from flag: 2 selects the Qzone pair, and any
 * other value, including 0 or a negative number, selects the QQ friend pair.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * QQ 分享：flag 为 2 时分享到 QQ 空间，其他值分享给 QQ 好友（与 ShareSDKUtil.shareToQQ 一致）
 */
public class QQ extends Platform {
    private static final long serialVersionUID = 1L;

    public QQ(String appId, int flag) {
        super(appId, flag);
        if (flag == 2) {
            setLogoRes(R.drawable.ssdk_oks_classic_qzone);
            setNameRes(R.string.share_qzone);
        } else {
            setLogoRes(R.drawable.ssdk_oks_classic_qq);
            setNameRes(R.string.share_qq);
        }
    }
}
