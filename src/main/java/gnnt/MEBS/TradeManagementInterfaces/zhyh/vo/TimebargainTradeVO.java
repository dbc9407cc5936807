package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 订货快捷交易的下单参数，与报价交易的下单参数相同
 */
public class TimebargainTradeVO extends QuoteTradeVO {
}
