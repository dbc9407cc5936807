/*
 * Read-only subscription request holding a commodity code and a quantity; a plain new instance
 * holds null and 0.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 认购参数
 */
public class IssueSubscribeVO {
	private String commodityId; // 商品代码

	private int quantity; // 认购数量

	public String getCommodityId() {
		return commodityId;
	}

	public int getQuantity() {
		return quantity;
	}
}
