/*
 * A holder for about-us details and latest-version data. It has only setters, and each one stores
 * its argument unchanged.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

/**
 * 关于我们的信息（版权、客服电话、邮箱、发布日期、网站）和最新版本信息
 */
public class AboutInfo {
    private String copyright;
    private String custPhone;
    private String mail;
    private String publishDate;
    private String website;
    /**
     * The URL the latest package would be downloaded from.
     */
    private String updateUrl;
    private String versionName;
    /**
     * The newest version number, stored as an int. It has no default beyond 0.
     */
    private int newVersionNO;

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setNewVersionNO(int newVersionNO) {
        this.newVersionNO = newVersionNO;
    }
}
