/*
 * Base for a share target: subclasses pass appId and flag up and set the logo and name resources
 * that the share panel draws. The no-argument constructor leaves appId null and the three ints at
 * 0.
 */
package gnnt.MEBS.shareSDK.entity;

import java.io.Serializable;

/**
 * 分享平台：分享面板上的一项（图标、名称）以及分享时用的 appId 和标识
 */
public abstract class Platform implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appId;
    private int flag;
    private int logoRes;
    private int nameRes;

    protected Platform() {
    }

    protected Platform(String appId, int flag) {
        this.appId = appId;
        this.flag = flag;
    }

    public String getAppId() {
        return appId;
    }

    public int getFlag() {
        return flag;
    }

    public int getLogoRes() {
        return logoRes;
    }

    protected void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    protected void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }
}
