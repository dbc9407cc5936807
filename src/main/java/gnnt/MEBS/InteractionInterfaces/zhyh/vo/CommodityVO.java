/*
 * Plain holder of the commodity, market and trade-mode values a caller passes to the quotation
 * module. QuotationManager maps marketId to a quotation market ID before opening a screen.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 跳转行情商品界面用的商品信息
 */
public class CommodityVO {
	private String commodityId; // 商品代码
	private int marketId; // 市场id
	private int tradeMode; // 交易模式

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public int getTradeMode() {
		return tradeMode;
	}

	public void setTradeMode(int tradeMode) {
		this.tradeMode = tradeMode;
	}
}
