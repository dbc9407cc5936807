/*
 * Numbers the sale-side client functions 1 to 17, grouped by prefix into trade, pick-up, business,
 * delivery and bill actions; getKey returns each constant's declared number.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum E_M6SaleFunctionKey {

    Trade_Buy(1),//买入
    Trade_Sell(2),//卖出
    Trade_WithDrawOrder(3),//撤单查询
    Trade_Inventory(4),//持仓查询
    Trade_Query(5),//成交查询

    PickBill_AllCommodity(6),//整盘提货
    PickBill_SelectedCommodity(7),//批量提货

    Business_Trust(8),//买入委托
    Business_DirectSell(9), //卖出委托
    Business_RatioPlacement(10),//配货兑换
    Business_SpecPlacement(11),//现货煮阅

    DeliveryBusiness_DeliveryApply(12),//提货申请
    DeliveryBusiness_DeliveryRecord(13),
    DeliveryBusiness_TransferApply(14),
    DeliveryBusiness_TransferRecord(15),
    DeliveryBusiness_OutBill(16),

    Bill_Manager(17);

    /**
     * The declared keys currently run one above the ordinal, but getKey reads this field, so
     * reordering the constants leaves their numbers unchanged.
     */
    private int key;

    public int getKey() {
        return key;
    }

    E_M6SaleFunctionKey(int key){
        this.key = key;
    }
}
