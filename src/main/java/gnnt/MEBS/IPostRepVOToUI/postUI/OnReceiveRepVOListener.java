/*
 * Single-method callback that hands a parsed response to its receiver.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 在主线程中接收返回包的监听
 */
public interface OnReceiveRepVOListener {

	void onReceiveRepVO(RepVO repVO);
}
