package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * 绑定交易员后刷新界面
 */
public interface IBindTraderViewsRefresh {
  /** 刷新绑定的交易员 */
  void refreshBindTraders();

  /** 再次显示输入保护密码 */
  void againDisplayProtectedFragment(String tradeTag);

  /** 输入保护密码后登录 */
  void bindTradeLoginInputPwdLogin(TradeMangerVO tradeMangerVO, String pwd);
}
