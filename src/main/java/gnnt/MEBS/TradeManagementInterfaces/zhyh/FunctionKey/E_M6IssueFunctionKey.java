package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 6.0发行功能
 */
public enum E_M6IssueFunctionKey {

    /**
     * I_M6IssueTrade takes these constants for its trade, delivery and issue screens.
     */
    Trade_Buy,//买入
    Trade_Sell//卖出
}
