package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;

/**
 * 框架提供给各模块的接口
 */
public interface I_FrameworkInterface {
    //获取交易管理模块
    I_TradeManagementInterface getTradeManagementInterfaceDao();

    //获取行情模块
    I_QuotationInterface getQuotationInterfaceDao();

    //获取加密信息（JSON）
    String getSecret();

    /**
     * 跳转到网页
     *
     * @param context 上下文
     * @param url     网址
     */
    void jumpWebShop(Context context, String url);

    //交易登录成功
    void setTradeTrue();

    //交易系统消息通知图标
    NotificationLogoVO tradeSysNotificationLogo();

    //F10地址
    String getF10Url();

    /**
     * 行情快捷交易（商品详情的买入、卖出按钮）：交易管理模块选择或登录该市场的交易员后显示交易模块的快捷下单界面
     *
     * @param marketId    交易市场编号
     * @param hqMarketId  行情市场编号
     * @param commodityId 商品代码
     * @param buyOrSell   1 买入，2 卖出
     * @param price       默认价格
     * @param tradeMode   交易模式编号
     * @return 快捷交易界面
     */
    Fragment gotoQuickTradeView(String marketId, String hqMarketId, String commodityId, int buyOrSell, double price, String tradeMode);
}
