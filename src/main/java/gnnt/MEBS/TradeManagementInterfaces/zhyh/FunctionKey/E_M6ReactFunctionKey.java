package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 6.0 React交易功能
 */
public enum E_M6ReactFunctionKey {
}
