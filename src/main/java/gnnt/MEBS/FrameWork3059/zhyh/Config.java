/*
 * Holds app-wide constants for trade types, refresh intervals and server settings; SCHEME and
 * HUIBA_URL are the mutable ones.
 */
package gnnt.MEBS.FrameWork3059.zhyh;

/**
 * 本地常量集合
 */
public class Config {

    public static final String SUCCESS = "0";
    /**
     * In milliseconds: 1800 * 1000 = 1,800,000, which is 30 minutes.
     */
    public static final int CHECKLOGON_TIMESPACE = 1800 * 1000;//检测会话时间间隔
    /**
     * 集中竞价交易方式
     */
    public static final int[] TRADE_TYPE = {1, 3, 4}; //1：竞价 ；
    public static final int TYPE_QUOTE = 3;//竞报价
    public static final int TYPE_ISSUE = 1;//发布
    public static final int TYPE_ORDER = 4;//委托
    public static final int NEW_PURCHASE = 6000;//申购回报
    /**
     * 60 * 1000 = 60,000 ms, one minute.
     */
    public static final long RANKLISTTOP5 = 60*1000;//榜单的刷新时间

    public static String SCHEME = "1";
    /**
     * 评论服务器地址，启动时由配置 JSON 的 huibaURL 给出
     */
    public static String HUIBA_URL = "";
    public static final String DEFAULT_HQ_MARKETID = "99992";

    /**
     * 安全控件的加密信息
     */
    public static final String SECRET_JSON = "YOUR_SECRET_JSON";
}
