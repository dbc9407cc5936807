/*
 * Holds three boolean switches, all false until set; the setters drop the "is" from the field
 * names, so bean-style tools see the properties supportBuyPendingOrder, supportStorePickUpGoods
 * and billManagementWeb.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.vo;

public class SaleStyleVO {
    private boolean isSupportBuyPendingOrder;//判断是否是排货和煮阅的标记。
	    private boolean isSupportStorePickUpGoods;
    private boolean isBillManagementWeb;//判断是否为仓单查询模式！
	public boolean isSupportBuyPendingOrder() {
		return isSupportBuyPendingOrder;
	}
	public void setSupportBuyPendingOrder(boolean isSupportBuyPendingOrder) {
		this.isSupportBuyPendingOrder = isSupportBuyPendingOrder;
	}
	public boolean isSupportStorePickUpGoods() {
		return isSupportStorePickUpGoods;
	}
	public void setSupportStorePickUpGoods(boolean isSupportStorePickUpGoods) {
		this.isSupportStorePickUpGoods = isSupportStorePickUpGoods;
	}
    public boolean isBillManagementWeb() {
        return isBillManagementWeb;
    }

    public void setBillManagementWeb(boolean isBillManagementWeb) {
        this.isBillManagementWeb = isBillManagementWeb;
    }
}
