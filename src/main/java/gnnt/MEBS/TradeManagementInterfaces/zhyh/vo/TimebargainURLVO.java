/*
 * Holds the trade and delivery addresses for a 6.0 futures or direct-sell module; only setters
 * exist.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 6.0期货/直销的交易和交收地址
 */
public class TimebargainURLVO {
	private String tradeURL;
	private String deliveryURL;
	public void setTradeURL(String tradeURL) {
		this.tradeURL = tradeURL;
	}
	public void setDeliveryURL(String deliveryURL) {
		this.deliveryURL = deliveryURL;
	}
}
