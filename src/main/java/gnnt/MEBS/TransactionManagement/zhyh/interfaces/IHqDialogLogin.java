/*
 * Single callback receiving the trader the dialog should log in again.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * 行情快捷交易中重新登录对话框的回调
 */
public interface IHqDialogLogin {
  void dialogLogin(TradeMangerVO tradeMangerVO);
}
