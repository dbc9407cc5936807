/*
 * Describes the copy-link or QR-code share entry. The constructor sets the copy icon and label,
 * and switches to the code ones when flag equals FLAG_CODE.
 */
package gnnt.MEBS.shareSDK.entity;

import gnnt.MEBS.shareSDK.R;

/**
 * 二维码分享工具
 */
public class ZCode extends Platform {
    public static final int FLAG_COPY = 1;
    public static final int FLAG_CODE = 2;
    private static final long serialVersionUID = 1L;
    private int flag;

    public ZCode(int flag) {
        this.flag = flag;
        int logo = R.drawable.ssdk_oks_classic_copy;
        int name = R.string.share_url_copy;
        // Any other flag value, including FLAG_COPY, keeps the copy resources.
        if (flag == FLAG_CODE) {
            logo = R.drawable.ssdk_oks_classic_code;
            name = R.string.share_url_code;
        }
        setLogoRes(logo);
        setNameRes(name);
    }

    public int getFlag() {
        return flag;
    }
}
