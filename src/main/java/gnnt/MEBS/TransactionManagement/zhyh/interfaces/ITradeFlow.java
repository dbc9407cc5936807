package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;

/**
 * 交易登录流程的结果回调
 */
public interface ITradeFlow {
  /** 登录流程完成 */
  void traderFlowComplete(TradeMangerExtVO tradeMangerExtVO);

  /**
   * 登录流程失败
   *
   * @param stepId         失败的步骤（协议名）
   * @param retCode        返回码，可为空
   * @param message        提示信息
   * @param tradeUniqueTag 交易员唯一标识
   */
  String traderFlowFail(String stepId, Integer retCode, String message, String tradeUniqueTag);
}
