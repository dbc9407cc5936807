/*
 * Gathers fixed keys, relative paths, module IDs and feature flags, plus the backend address
 * ZYHCOMMUNICATE_URL, which initUrl fills at runtime.
 */
package gnnt.MEBS.FrameWork3059.zhyh;

public class Constants {
    //zhyh cachePath
    public static final String CACHEPATH = "zhyhCache";
    /**
     * A relative path, not a full address, so it needs a base address in front of it; WELCOME_URL
     * is the same kind of path.
     */
    public static final String SHAREURL = "/zhyh_hq.html?";
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String SHARED_USERID = "cn.com.gnnt";
    /**
     * Keeps its initializer value until initUrl runs, so code that reads it earlier does not get
     * the backend address.
     */
    public static String ZYHCOMMUNICATE_URL = "";

    /**
     * 微信分享的APPID APPSECRET
     */
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "";

    public static final String MAINACTION = "gnnt.MEBS.FrameWork3059.activitys.MainActivity";
    public static final String ONEMARKETMAINACTION = "gnnt.MEBS.FrameWork3059.activitys.OneMainActivity";
    public static final String LOGO_URL = "http://files.example:30300/zhyh_filestore/images/market/logo1.png";
    
    //微博的APPID
    public static final String WEIBO_APPID = "YOUR_WEIBO_APP_ID";
    public static final String MAIN_PAGE_URL = "https://portal.example";//首页地址
    public static final String WELCOME_URL = "/noticeandnews/ad/welcomeAd.html";
    /**
     * Module IDs: issue 1, time bargain 2, quote 3, money 6, quotation 100.
     */
    public static final int  QUOTE_MODELID = 3;
    public static final int  MONEY_MODELID = 6;
    public static final int  TIMEBARGIN_MODELID = 2;
    public static final int  QUOTATION_MODELID = 100;
    public static final int  ISSUE_MODELID = 1;
    /**
     * 是否支持广告
     */
    public static final boolean isSupportAdvertising = false;
    /**
     * 是否支持公告
     */
    public static final boolean isHasNoticle=false;

    /**
     * Sets the backend endpoint at runtime instead of in the field initializer; the setting
     * FrameWork3059.url (a System property) takes the place of the default address.
     */
    public static void initUrl() {
        // System.getProperty falls back to the default address when the property is unset; each
        // call reads the property again.
        ZYHCOMMUNICATE_URL = System.getProperty("FrameWork3059.url", "https://trade.example:10014/sale-frontend-trade/mobileHttpServlet");
    }
}
