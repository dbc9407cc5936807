/*
 * Builds an order_wd request that cancels one order, named by its order number, for a user and
 * session. getRepVO returns an OrderCancelRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderCancelRepVO;

/**
 * 委托撤单(order_wd)请求VO
 *
 */
public class OrderCancelReqVO extends ReqVO {

	private String U; //    : ⽤户ID
	private String ON; //    : 待撤单委托 的委托单号
	private String SI; //    : 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.

	@Override
	public void setProtocolName() {
		this.protocolName = "order_wd";
	}

	@Override
	public RepVO getRepVO() {
		return new OrderCancelRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setOrderNO(String orderNO) {
		// The order number of the order to withdraw is stored as given.
		this.ON = orderNO;
	}

	public void setSessionID(long sessionID) {
		// The session long is kept as its decimal text.
		this.SI = String.valueOf(sessionID);
	}
}
