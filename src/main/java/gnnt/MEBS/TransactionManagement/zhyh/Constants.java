/*
 * Gathers shared literals with no behaviour: a loading message, trade-mode codes, servlet path
 * suffixes, local storage keys, refresh intervals and negative result codes from the quote and
 * trade servers. Every field is a static final primitive or String constant, so Java inlines its
 * value into callers at compile time, and changing one needs those callers rebuilt.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

public class Constants {
    public static final String LOAD_TITLE = "通讯中，请稍后..";
    //排货兑换11,现货预约12
    public static final String TRADE_MODE_REACT = "11";
    public static final String TRADE_MODE_DIRECT_SELL = "12";

    /**
     * Letter codes, unlike the numeric-string trade modes elsewhere in this class.
     */
    public final static String TRADE_MODE_ISSUE_PURCHASE = "TZSG";
    public final static String TRADE_MODE_SALE_PURCHASE = "SALESG";
    /**
     * An int, unlike the String codes around it.
     */
    public final static int selectedMarketresultCode = 894;
    /**
     * Each suffix ends in /mobileHttpServlet and differs only in its leading module segment.
     */
    public final static String issueFrontendTrade = "/issue-frontend-trade/mobileHttpServlet";
    public final static String saleFrontendTrade = "/sale-frontend-trade/mobileHttpServlet";
    public final static String reactFrontendTrade = "/react-frontend-trade/mobileHttpServlet";
    public final static String directSellFrontendTrade = "/directsell-frontend-trade/mobileHttpServlet";
    public final static String saleFrontendSubscribe = "/sale-frontend-subscribe/mobileHttpServlet";
    public final static String issueFrontendSubscribe = "/issue-frontend-subscribe/mobileHttpServlet";
    public final static String issueFrontendBill = "/bill-frontend/mobileHttpServlet";
    public final static String issueFrontendDelivery = "/issue-frontend-delivery/mobileHttpServlet";
    public final static String saleFrontendDelivery = "/sale-frontend-delivery/mobileHttpServlet";
    public final static String reactFrontendDelivery = "/react-frontend-delivery/mobileHttpServlet";
    public final static String directSellFrontendDelivery = "/directsell-frontend-delivery/mobileHttpServlet";
    public final static String timeBargainFrontendDelivery = "/timebargain-frontend-delivery/mobileHttpServlet";
	public final static String sysMessageUrlSuffix = "/msv-frontend/mobileHttpServlet";
    public final static String assetUrlSuffix="/report-frontend/mobileHttpServlet";
    public final static String timeBargainFrontendTrade = "/timebargain-frontend-trade/mobileHttpServlet";
	/**
	 * Trade modes are numeric strings, so callers must compare them with equals, for example
	 * "4".equals(mode); MODE_ID holds the same "1" as TRADE_MODE_ISSUE.
	 */
	public final static String TRADE_MODE_TIMEBARGAIN = "4";
	public final static String TRADE_MODE_SALE = "10";
    public final static String TRADE_MODE_ISSUE = "1";
	public static final String MODE_ID = "1";
	public static final String TRADE_MODE_TIAOQI = "9";
    public static final String TRADE_MODE_QF = "100";
    public final static String ASSET_REMAIN_TIEM="asset_remain_time";
    public final static String MARKET_LOGIN_LOCAL  = "market_login_local";
    public static final String TRADE_LOGIN_LOCAL = "trade_login_local";
    //交易模块加载模块
    public static final String TRADE = "tradeTag";
    /**
     * Further trade-mode codes in the same numeric-string form as those above.
     */
    public static final String TRADE_MODE_SPOT = "8";
    public static final String TRADE_MODE_QUOTE = "3";
    public static final String TRADE_MODE_BANK = "6";
    public static final String TRADE_MODE_KEY = "tradeMode";
    public static final String isLoadMode = "isLoadMode";
    public static final String is_bindSuccess = "is_bindSuccess";
    //交易板块绑定
    public static final String TRADE_BIND_LOCAL = "trade_bind_local";
    //本地存储日期
    public static final String ASSET_LOCAL = "asset_local";
    public final static String MARKET = "market";
    //消息刷新的时间间隔
    public final static long ASSET_POST_SPACE = 60 * 1000;
    public static final int SYS_MESSAGE_TIMESPACE = 3000;
    public static final int CHECKTRADERLOGON_TIMESPACE = 30*1000;
    public static final String selectedMarket = "selectedMarket";
    public static final String CACHEPATH = "zhyhCache";
    /**
     * Same value, 30000, as CHECKTRADERLOGON_TIMESPACE.
     */
    public static final int CHECK_USER_TIME_SPACE = 30*1000;//查询用户信息打时间间隔
    /**
     * Going by the trailing comments, -7, -201 and -2001 come from the quote side and -103, -101
     * and -1008 from the trade side; only -1008 appears on both sides.
     */
    public static final int QUOTE_AU_NO_USER=-7;//行情--tag或密码不存在
	public static final int QUTOTE_KICKED=-201;//行情--被踢
	public static final int QUTOTE_SESSION_ILLEGAL=-2001;//行情--tag或密码不存在
    public static final int KICKED=-103;//交易--被踢
	public static final int SESSION_ILLEGAL=-101;//交易--SessionID为空
	public static final int SESSION_FAIL=-1008;//交易密码错误
	public static final String PREDICTHOUSE_MARKET_ID = "300";
	/**
	 * Shares -1008 with SESSION_FAIL, so one switch cannot use both as separate case labels, and a
	 * bare -1008 does not tell which side it came from.
	 */
	public static final int QUTOTE_SESSION_FAIL=-1008;//行情密码错误

    /** 保护密码错误次数  */
    public static final int PROTECT_PWD_ERROR_NUMBER=10;
    /** 本地保护密码错误次数 */
    public static final String PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD   =    "protected_pwd_error_num_local_record";
    public static final String  PROTECT_PWD= "protect_pwd";
    public static final String  TRADE_CONFIGURATION= "configuration_file";
}
