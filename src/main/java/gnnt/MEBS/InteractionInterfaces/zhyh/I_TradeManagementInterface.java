package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * 交易管理模块提供给其他模块的接口
 */
public interface I_TradeManagementInterface {
    /**
     * 显示重新登录对话框
     *
     * @param retCode 返回码
     * @param message 提示信息
     */
    void displayReLoginDialog(int retCode, String message);
}
