package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;

/**
 * check_user协议的回调
 */
public interface ICheckUser {
  /** check_user失败，返回值作为 CheckUser.checkUser 的结果 */
  TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO, TradeMangerExtVO tradeMangerExtVO, TradeModeVO tradeModeVO);

  /** 获取交易服务器地址失败 */
  void getTradeUrlFail(String failMsg);
}
