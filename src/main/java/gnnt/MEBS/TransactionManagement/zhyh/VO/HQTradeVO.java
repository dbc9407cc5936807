/*
 * Quick-trade context passed on from the quote screen. It holds the commodity, direction and price
 * in an inner TradeInfo object, plus a session and a trader id stored as Strings.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 行情快捷交易的上下文：行情模块填写的商品、方向、价格，以及登录后的会话号和交易员
 */
public class HQTradeVO {
	/**
	 * Created eagerly and never replaced, since there is no setter, so getTradeVo never returns
	 * null and callers fill the shared instance in place.
	 */
	private TradeInfo tradeVo = new TradeInfo();
	private String session;
	private String tradeId;

	public TradeInfo getTradeVo() {
		return tradeVo;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	/**
	 * 行情传入的交易信息
	 */
	public class TradeInfo {
		private String marketId;
		/**
		 * A new instance starts as a buy, so a caller that never sets the direction sends a buy.
		 */
		private int buyOrSell = 1;// 1 买 2 卖
		private String commodityId;
		private String hqMarketId;
		/**
		 * Defaults to 0.0 until the quote screen supplies a price.
		 */
		private double defaultPrice;

		public String getMarketId() {
			return marketId;
		}

		public void setMarketId(String marketId) {
			this.marketId = marketId;
		}

		public int getBuyOrSell() {
			return buyOrSell;
		}

		public void setBuyOrSell(int buyOrSell) {
			this.buyOrSell = buyOrSell;
		}

		public String getCommodityId() {
			return commodityId;
		}

		public void setCommodityId(String commodityId) {
			this.commodityId = commodityId;
		}

		public String getHqMarketId() {
			return hqMarketId;
		}

		public void setHqMarketId(String hqMarketId) {
			this.hqMarketId = hqMarketId;
		}

		public double getDefaultPrice() {
			return defaultPrice;
		}

		public void setDefaultPrice(double defaultPrice) {
			this.defaultPrice = defaultPrice;
		}
	}
}
