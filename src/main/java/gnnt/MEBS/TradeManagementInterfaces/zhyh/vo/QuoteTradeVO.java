/*
 * Carries one order's fields as a serializable bean: market, trader, commodity, direction, open or
 * close, price, quantity, stop levels and session. Direction and open or close are plain ints
 * meant to match the BUY, SELL, OPEN and CLOSE constants, and the setters store whatever they are
 * given without checks. toString renders every field on one line.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

import java.io.Serializable;

public class QuoteTradeVO implements Serializable {
	private String marketId;

	private String hqMarketId;

	private String traderId;

	private String commodityId;

	/**
	 * Defaults to 0, which is neither BUY nor SELL, until setBuyOrSell is called; openOrClose
	 * likewise starts at 0, which is neither OPEN nor CLOSE.
	 */
	private int buyOrSell;

	private int openOrClose;

	private double price;

	private int quantity;

	private double stopLoss;

	private double stopProfit;

	private long sessionID;

	private String marketName;

    /**
     * An int, unlike the double price; its setter assigns to the field by name directly, because
     * the parameter differs from it only in the case of its first letter.
     */
    private int PriceOpen;

    /**
     * OPEN equals BUY and CLOSE equals SELL, so a stored 1 or 2 only has meaning together with the
     * field it sits in.
     */
    public static final int OPEN = 1;

    public static final int CLOSE = 2;

    public static final int BUY = 1;

    public static final int SELL = 2;

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getHqMarketId() {
		return hqMarketId;
	}

	public void setHqMarketId(String hqMarketId) {
		this.hqMarketId = hqMarketId;
	}

	public int getBuyOrSell() {
		return buyOrSell;
	}

	public void setBuyOrSell(int buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public int getOpenOrClose() {
		return openOrClose;
	}

	public void setOpenOrClose(int openOrClose) {
		this.openOrClose = openOrClose;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public double getStopLoss() {
		return stopLoss;
	}

	public void setStopLoss(double stopLoss) {
		this.stopLoss = stopLoss;
	}

	public double getStopProfit() {
		return stopProfit;
	}

	public void setStopProfit(double stopProfit) {
		this.stopProfit = stopProfit;
	}

    public int getPriceOpen() {
        return PriceOpen;
    }

    public void setPriceOpen(int priceOpen) {
        PriceOpen = priceOpen;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not, so an unset marketId prints
     * as marketId='null' and an unset price as price=0.0.
     */
    @Override
    public String toString() {
        return "QuoteTradeVO{" +
                "marketId='" + marketId + '\'' +
                ", hqMarketId='" + hqMarketId + '\'' +
                ", traderId='" + traderId + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", buyOrSell=" + buyOrSell +
                ", openOrClose=" + openOrClose +
                ", price=" + price +
                ", quantity=" + quantity +
                ", stopLoss=" + stopLoss +
                ", stopProfit=" + stopProfit +
                ", sessionID=" + sessionID +
                ", marketName='" + marketName + '\'' +
                ", PriceOpen=" + PriceOpen +
                '}';
    }
}
