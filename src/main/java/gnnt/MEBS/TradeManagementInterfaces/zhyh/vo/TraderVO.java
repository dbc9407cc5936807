/*
 * Carries the logged-in trader into the trade module init and view calls. It holds a trader code
 * and a long session number, the market id and name, and a separate display code and name. Every
 * field is a plain get/set pair with no validation, so an unset session reads as 0 and unset
 * strings read as null.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

/**
 * 交易商登录后的信息，初始化各交易模块时传入
 */
public class TraderVO {
	private String traderId; // 交易员代码

	private long sessionID; // 登录会话号

	private String marketId; // 市场id

	private String marketName; // 市场名称

	/**
	 * The display code and name are set on their own and are not derived from traderId or kept in
	 * step with it.
	 */
	private String traderIDForDisplay; // 显示用交易员代码

	private String traderNameForDisplay; // 显示用交易员名称

	public String getTraderId() {
		return traderId;
	}

	public void setTraderId(String traderId) {
		this.traderId = traderId;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public void setTraderIDForDisplay(String traderIDForDisplay) {
		this.traderIDForDisplay = traderIDForDisplay;
	}

	public void setTraderNameForDisplay(String traderNameForDisplay) {
		this.traderNameForDisplay = traderNameForDisplay;
	}

	public String getTraderIDForDisplay() {
		return traderIDForDisplay;
	}

	public String getTraderNameForDisplay() {
		return traderNameForDisplay;
	}
}
