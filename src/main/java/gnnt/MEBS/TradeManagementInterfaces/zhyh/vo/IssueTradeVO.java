/*
 * Mutable order context handed to the issue and spot quick-trade views. It holds the market ids,
 * trader, commodity, direction, price, session and market name, all filled through setters with no
 * checks.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 发行/现货快捷交易的下单参数，buyOrSell 1：买入
 */
public class IssueTradeVO {
	/**
	 * The market ids have setters but no getters here, so they can only be written through this
	 * class.
	 */
	private String marketId;

	private String hqMarketId;

	private String traderId;

	private String commodityId;

	/**
	 * Defaults to 0, which is not the buy value 1 named above, until a direction is set.
	 */
	private int buyOrSell;

	private double price;

	/**
	 * The session is a long here, while HQTradeVO keeps its session as a String, so moving a value
	 * between the two needs a conversion.
	 */
	private long sessionID;

	private String marketName;

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}

	public String getTraderId() {
		return traderId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public int getBuyOrSell() {
		return buyOrSell;
	}

	public void setBuyOrSell(int buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
}
