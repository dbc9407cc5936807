/*
 * Holds the notice service endpoints and the WeChat, QQ and Weibo app IDs; the three app IDs are
 * mutable statics that NewsNoticeManager.init overwrites.
 */
package gnnt.MEBS.newsprodamation.zhyh;

public class NPConstants {
	/**公告-通信接口*/
	public static String COMMUNICATE_URL = "http://203.0.113.10:30200/news_notice/communicateServlet";
	
	/** 微信平台 */
    public static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    /** QQ平台 */
    public static String QQ_APPID = "YOUR_QQ_APPID";
    /** 微博平台 */
    public static String WEIBO_APPID = "YOUR_WEIBO_APPID";
    
    public static final String COMMUNICATEYUN_URL = "http://172.16.2.113:30011/nuclear_mgr/filestore/update/index.html";
}
