/*
 * Numbers the issue-side client functions 1 to 12, grouped by prefix into trade, subscription and
 * bill-management actions; getKey returns the number given in each constant's declaration, not its
 * ordinal.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

public enum E_IssueFunctionKey {

    Trade_Buy(1),//买入
    Trade_Sell(2),//卖出
    Trade_WithDrawOrder(3),//撤单查询
    Trade_HoldPosition(4),//持仓查询
    Trade_Query(5),//成交查询

    IssueSubscribe_Subscribe(6),//认购
    IssueSubscribe_SPO(7),
    IssueSubscribe_Query(8),//认购查询

    BillManagement_Register(9),//仓单登记
    BillManagement_Transfer(10),//仓单过户
    BillManagement_BillQuery(11),//仓单查询
    BillManagement_FeeQuery(12);//费用查询

    private int key;

    public int getKey() {
        return key;
    }

    E_IssueFunctionKey(int key){
        this.key = key;
    }
}
