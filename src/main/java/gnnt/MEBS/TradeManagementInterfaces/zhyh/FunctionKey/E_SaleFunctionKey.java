package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 3.0现货功能
 */
public enum E_SaleFunctionKey {
}
