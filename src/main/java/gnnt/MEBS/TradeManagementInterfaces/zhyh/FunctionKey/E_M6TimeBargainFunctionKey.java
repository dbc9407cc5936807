package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 6.0期货功能
 */
public enum E_M6TimeBargainFunctionKey {

    /**
     * I_M6TimebargainTrade.gotoMainTradeViewByTradeFunctionKey takes these constants to pick the
     * screen to open.
     */
    Trade_Buy,//买入
    Trade_Sell,//卖出
    Trade_WithDrawOrder,//撤单查询
    Trade_HoldSum,//持仓汇总
    Trade_Query,//成交查询

    Delay_HQ,//延期行情
    Delay_WithDraw,//延期撤单
    Delay_Query,//延期查询
    Delay_Quotation
}
