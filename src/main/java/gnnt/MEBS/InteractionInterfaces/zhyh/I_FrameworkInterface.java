package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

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
}
