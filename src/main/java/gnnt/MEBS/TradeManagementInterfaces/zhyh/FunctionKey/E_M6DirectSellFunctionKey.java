package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 6.0直销功能
 */
public enum E_M6DirectSellFunctionKey {
}
