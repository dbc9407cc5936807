package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 6.0资金管理功能
 */
public enum E_M6FundsFunctionKey {

    /**
     * I_M6FundsManagement.gotoMainViewByFunctionKey takes these constants to pick the screen to
     * open.
     */
    InOutMoney,//出入金
    Regest,//签约
    FundFlow,//资金流水
    FundTransfer,//资金划转
    ChangeUserInfo,//修改签约信息
    UserToatlAsset,//资金资产总览
    ChangeFundPwd,//修改资金密码
    UserInfo//用户信息
}
