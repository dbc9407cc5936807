/*
 * Holds the protocol-name strings that name server requests, grouped by comment into numbered port
 * sections. Request classes such as ADReqestVO hard-code their own literal in setProtocolName
 * instead of reading these fields, so editing a value here does not change what they send. Many of
 * those literals match a constant here, for example "getad", "adstat" and "tzprank". The names
 * "backpwd_q", "mq", "getversion" and "getframeservername" have no constant.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo;

public class ProtocolName {
    // 第一个端口号下的协议

    // 返回标准行情清单
    public final static String ALL_MARKETINFO = "zallmarket";
    public final static String QUOTATION_SERVER = "zquotationserverinfo";
    /**
     * GetMachineNameRequestVO sends this same value as its own literal.
     */
    public final static String HQQZJMC = "hqqzjmc";
    public final static String ALLMEMBER = "cxsyhyxx";// 获取所有会员信息(包括专业会员、非专业会员)

    // 第三个端口号下的协议
    public final static String CHECK_PINSCODE = "sfsbmyz";//1.设备码验证
    /**
     * GetSettingInfoRequestVO sends this same value as its own literal.
     */
    public final static String HQGXHXX = "hqgxhxx";//2.取授权客户的更新去消息
    public final static String GET_HYPERCHANNEL = "gethyperchannel";//3.获取三级系统自定义图
    public final static String FILE_SERVICER = "cxfwqdz";//4.查询文件服务器地址
    public final static String QUERY_BOND_INFO = "getbondinfo";//5.查询定金质押比例
    /**
     * ZYH_LOGON ("logon") and ZYHLOGON ("zyhdl") hold different values, so choose by value and not
     * by the similar names.
     */
    public final static String ZYH_LOGON = "logon";//1.登录
    public final static String CUSTOM_MARKET = "custommarket";//2.自定义市场（限制栏目）
    /**
     * SCGXHXX ("scgxhxx") and HQGXHXX ("hqgxhxx") are distinct values even though their comments
     * read alike.
     */
    public final static String SCGXHXX = "scgxhxx";//3.取授权客户的更新去消息


    //第四个端口号下的协议
    public final static String ZYHLOGON = "zyhdl";//1.登录使用
    public final static String WILL_PURCHASE = "jjsgsp";//2.即将开盘的商品
    public final static String PURCHASE_FOR = "zzsgsp";//3.正在申购的商品
    public final static String LIST_PERFORMANAGE = "sssp";//4.除今日即将申购商品外其他所有商品
    public final static String OPENACCOUNT_APPLY = "zxkhsh";//4.开户申请
    public final static String OPENACCOUNT_YZM = "zxkhsqhqyzm";//5.开户申请获取验证码
    public final static String KHFW = "hykhfw";//6.开户申请展示服务协议
    public final static String YHYW = "hyyw";
    public final static String HYPF = "hypf";
    public final static String CXYSQZXKHXX = "cxysqzxkhxx";//7.查询开户信息
    public final static String QQ_LOGON = "qqlogon";//8.QQ登录使用
    public final static String CXHYZHPF = "cxhyzhpf";//9.查询会员综合评分

    //第五个端口号下的协议
    public final static String ATTENTION_MEMBER = "cxyhgzhy";//1.查询会员关注会员

    //第六个端口号下的协议
    //1.模块接口
    public final static String ZYH_START_DEVICE = "startdeviceinfo";//1.启动时绑定设备码
    public final static String ZYH_CHECK_PINSCODE = "checkpins";//2.自动登录时验证设备
    public final static String ZYH_LOGOUT = "logout";//3注销设备
    public final static String ZYH_QUERY_AD = "getad";//4.查询轮播广告
    /**
     * ZYH_FILE_SERVICER ("getsa") differs from FILE_SERVICER ("cxfwqdz"), so the two constants
     * cannot be swapped.
     */
    public final static String ZYH_FILE_SERVICER = "getsa";//5.查询活动相关地址
    public final static String ZYH_FORGER_USERNAME = "getuseridbyphone";//6.忘记用户名
    public final static String ZYH_BACK_PASSWORD = "backpwd";//7.找回密码
    public final static String ZYH_REGISTER = "register";//8.注册
    public final static String ZYH_FEEDBACK = "feedback";//9.意见反馈
    //2.功能扩展
    public final static String MEMBER_ABOUT = "hygywm";//关于我们界面内容
    public final static String REVISE_PASSWORD = "modifypassword";//修改密码
    /**
     * GetVersionInfoRequestVO sends this same value.
     */
    public final static String ANDROID_VERSION = "hqazbbxx";//android版本信息校验(1.登录使用)
    public final static String ACTIVE = "active";//(1.登录使用)
    public final static String GET_ACTIVE_CODE = "getactivecode";//激活码(1.登录使用)
    //3.活动接口
    public final static String ADSTAT = "adstat";//广告点击状态
    public final static String GET_MODEL_PhOTO_ADDRESS = "hqmktpdz";//查询模块背景图地址
    public final static String ISLOGON = "islogon";

    public final static String APP_ABOUT = "gyappxx";


    /**
     * This value differs from GET_ACTIVE_CODE ("getactivecode"), although both names refer to an
     * active code.
     */
    public static final String ZYH_GET_ACTIVECODE = "sm";

    public static final String ISSUE_RANK_INFO = "tzprank";//融交易排行
    public static final String TIMEBARGAIN_RANK_INFO = "ddrank";//融延期交收排行
    /**
     * FinancingRequestVO sends this same value, "iinfo".
     */
    public static final String LICAI = "iinfo";//理财
}
