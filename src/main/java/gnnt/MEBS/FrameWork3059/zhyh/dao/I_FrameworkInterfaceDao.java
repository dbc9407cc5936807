/*
 * Implements the framework interface that other modules call, as a lazily created process-wide
 * singleton. Four methods forward to other singletons: trade management, the quotation manager and
 * MemoryData. jumpWebShop stores the address in MemoryData before opening ADDetailActivity, and
 * tradeSysNotificationLogo builds a logo object from the app icon. The rest store the trade
 * keyboard, return null or do nothing.
 */
package gnnt.MEBS.FrameWork3059.zhyh.dao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.ADDetailActivity;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;

/**
 * 框架提供给各模块的接口实现
 */
public class I_FrameworkInterfaceDao implements I_FrameworkInterface {
    private static I_FrameworkInterfaceDao instance;
    private TradeKeyBoard tradeKeyBoard;

    /**
     * Synchronized so that two first calls at once still create a single instance.
     */
    public static synchronized I_FrameworkInterfaceDao getInstance() {
        if (instance == null) {
            instance = new I_FrameworkInterfaceDao();
        }
        return instance;
    }

    private I_FrameworkInterfaceDao() {
    }

    /**
     * 主界面的交易键盘
     */
    public void setTradeKeyBoard(TradeKeyBoard tradeKeyBoard) {
        // The reference is kept by the singleton until it is replaced.
        this.tradeKeyBoard = tradeKeyBoard;
    }

    @Override
    public I_TradeManagementInterface getTradeManagementInterfaceDao() {
        return TradeManagementInterface.getInstance();
    }

    @Override
    public I_QuotationInterface getQuotationInterfaceDao() {
        return QuotationManager.getInstance();
    }

    @Override
    public String getSecret() {
        return MemoryData.getInstance().getSecret();
    }

    /**
     * 在广告详情页打开网页
     */
    @Override
    public void jumpWebShop(Context context, String url) {
        // The intent carries no address; the URL travels only through MemoryData, the same way the
        // home ad banner passes it for in-app ads.
        MemoryData.getInstance().setIsClickAd(url);
        context.startActivity(new Intent(context, ADDetailActivity.class));
    }

    @Override
    public void setTradeTrue() {
    }

    @Override
    public NotificationLogoVO tradeSysNotificationLogo() {
        NotificationLogoVO logoVO = new NotificationLogoVO();
        // The same drawable serves as both the small and the large notification icon.
        logoVO.setSmallIcon(R.drawable.appzyh_logo);
        logoVO.setLargeIcon(R.drawable.appzyh_logo);
        return logoVO;
    }

    @Override
    public String getF10Url() {
        // No F10 page address is provided, so callers always get null.
        return null;
    }

    @Override
    public Fragment gotoQuickTradeView(String marketId, String hqMarketId, String commodityId, int buyOrSell, double price, String tradeMode) {
        return TradeManagementInterface.getInstance().gotoQuickTradeView(marketId, hqMarketId, commodityId, buyOrSell, price, tradeMode);
    }
}
