package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 6.0 React交易的地址
 */
public class ReactURLVO {
}
