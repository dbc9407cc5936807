/*
 * Builds a request for the holddetail_query protocol. The user, commodity, session and update-time
 * values are each held as strings. setProtocolName records the protocol name on the ReqVO base,
 * and getRepVO hands back an empty HoldingDetailRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldingDetailRepVO;

/**
 * 持有⽅统计信息查询_详情 (holddetail_query)请求VO
 *
 */
public class HoldingDetailReqVO extends ReqVO {

	private String U; //: 减持申请⼈编号
	private String COI; //: 商品ID
	private String SI; //: 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.

	// 只用来标记 更新时间
	private String UT;

	@Override
	public void setProtocolName() {
		this.protocolName = "holddetail_query";
	}

	@Override
	public RepVO getRepVO() {
		return new HoldingDetailRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	/**
	 * The numeric session ID is stored as its decimal text, so a session of 1024 becomes "1024".
	 */
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	/**
	 * The update time is stored exactly as given, with no parsing or format check.
	 */
	public void setUpdateTime(String updateTime) {
		this.UT =  updateTime;
	}
}
