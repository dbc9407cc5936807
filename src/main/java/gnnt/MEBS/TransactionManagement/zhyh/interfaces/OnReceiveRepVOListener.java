/*
 * Single-method callback that hands a RepVO response to its implementer.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 在界面线程接收应答VO
 */
public interface OnReceiveRepVOListener {
  void onReceiveRepVO(RepVO repVO);
}
