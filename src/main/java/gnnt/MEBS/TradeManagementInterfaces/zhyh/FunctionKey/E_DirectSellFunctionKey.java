package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 3.0直销功能
 */
public enum E_DirectSellFunctionKey {

    /**
     * I_DirectSellTrade.gotoMainTradeViewByTradeFunctionKey takes these constants to pick the
     * screen to open.
     */
    Trade_Buy,//买入
    Trade_Sell,//卖出
    Trade_ConditionOrder,//条件单
    Trade_WithDrawOrder,//撤单查询
    Trade_Query,//成交查询

    PickBill_AllCommodity,//整盘提货
    PickBill_SelectedCommodity,//批量提货

    Delay_HQ,//延期行情
    Delay_WithDraw,//延期撤单
    Delay_Query//延期查询
}
