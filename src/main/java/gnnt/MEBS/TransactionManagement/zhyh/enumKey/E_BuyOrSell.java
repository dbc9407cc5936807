/*
 * Marks the direction of a trade as buying or selling.
 */
package gnnt.MEBS.TransactionManagement.zhyh.enumKey;

/**
 * 买卖方向
 */
public enum E_BuyOrSell {
	Trade_Buy, Trade_Sell
}
