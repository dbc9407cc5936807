/*
 * Carries the watch-list and market-order settings as JSON strings. QuotationManager treats an
 * empty or null string as no setting and leaves the stored data unchanged.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 行情设置信息
 */
public class QuotationSettingVO {
	private String myCommodity; // 自选商品（JSON）
	private String marketSort; // 市场排序（JSON）

	public String getMyCommodity() {
		return myCommodity;
	}

	public void setMyCommodity(String myCommodity) {
		this.myCommodity = myCommodity;
	}

	public String getMarketSort() {
		return marketSort;
	}

	public void setMarketSort(String marketSort) {
		this.marketSort = marketSort;
	}
}
