/*
 * Pairs a market id with a long sort number. The id is fixed at construction, while setPxh lets
 * the sort number be refreshed in place.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 市场搜索记录（以 JSON 存在 market_login_local 中）：市场编号和排序号（选择时的时间）
 */
public class MarketSearchRecordVO {
	private String marketId;
	private long pxh;

	public MarketSearchRecordVO(String marketId, long pxh) {
		this.marketId = marketId;
		this.pxh = pxh;
	}

	public String getMarketId() {
		return marketId;
	}

	public long getPxh() {
		return pxh;
	}

	public void setPxh(long pxh) {
		this.pxh = pxh;
	}
}
