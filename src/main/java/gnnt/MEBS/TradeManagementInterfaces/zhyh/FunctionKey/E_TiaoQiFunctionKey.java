package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 调期功能
 */
public enum E_TiaoQiFunctionKey {

    /**
     * I_TiaoQiTrade takes these constants for its main and trade screens.
     */
    Trade_Buy,//买入
    Trade_Sell//卖出
}
