/*
 * Builds a my_order_query request for a user's own orders, holding user, session and update time
 * as strings. setProtocolName records the name, and getRepVO supplies an OrderQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderQueryRepVO;

/**
 * 我的委托信息查询请求（my_order_query）VO
 *
 */
public class OrderQueryReqVO extends ReqVO {
	private String U; 			//: ⽤户ID
	private String SI; 		//: 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.

	// 只用来标记 更新时间
	private String UT;

	@Override
	public void setProtocolName() {
		this.protocolName = "my_order_query";
	}

	@Override
	public RepVO getRepVO() {
		return new OrderQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The long session is stored as decimal text.
		this.SI = String.valueOf(sessionID);
	}

	public void setUpdateTime(String updateTime) {
		// The update time is kept exactly as passed, without parsing.
		this.UT =  updateTime;
	}
}
