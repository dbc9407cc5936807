package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 调期快捷交易的下单参数，buyOrSell 1：买入，openOrClose 1：建仓
 */
public class TiaoQiTradeVO {
	private String marketId;

	private String hqMarketId;

	private String traderId;

	private String commodityId;

	private int buyOrSell;

	private int openOrClose;

	private double price;

	private long sessionID;

	private String marketName;

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setBuyOrSell(int buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public void setOpenOrClose(int openOrClose) {
		this.openOrClose = openOrClose;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
}
