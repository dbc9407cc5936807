package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 报价功能
 */
public enum E_QuoteFunctionKey {

    /**
     * Both I_QuoteTrade and I_M6QuoteTrade take these constants.
     */
    Trade_MarketPriceOpen,//市价建仓
    Trade_SpecialPriceOpen,//指价建仓
    Trade_SpecialClose,//指价平仓
    Trade_WithDrawOrder,//撤单查询
    Trade_Query//成交查询
}
