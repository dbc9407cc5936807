package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 3.0银行接口功能
 */
public enum E_FundsFunctionKey {

    /**
     * I_FundsManagement.gotoMainViewByFunctionKey takes these constants to pick the screen to
     * open.
     */
    InMoney,//入金
    OutMoney,//出金
    QueryBalance,//余额查询
    QueryFundFlow,//资金流水
    ChangePassword//修改密码
}
