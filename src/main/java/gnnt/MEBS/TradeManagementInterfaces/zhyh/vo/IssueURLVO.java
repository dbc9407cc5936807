/*
 * Holds four address strings, for trade, subscription, delivery and bill services, as plain fields
 * with getters and setters; nothing is validated and each stays null until its setter is called.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

public class IssueURLVO {
	private String tradeURL;
    private String subscribeURL;
    private String deliveryURL;
    private String billURL;
	public String getTradeURL() {
		return tradeURL;
	}
	public void setTradeURL(String tradeURL) {
		this.tradeURL = tradeURL;
	}
	public String getSubscribeURL() {
		return subscribeURL;
	}
	public void setSubscribeURL(String subscribeURL) {
		this.subscribeURL = subscribeURL;
	}
	public String getDeliveryURL() {
		return deliveryURL;
	}
	public void setDeliveryURL(String deliveryURL) {
		this.deliveryURL = deliveryURL;
	}
	public String getBillURL() {
		return billURL;
	}
	public void setBillURL(String billURL) {
		this.billURL = billURL;
	}
}
