/*
 * Builds a request for the hold_query protocol and carries the same user, commodity, session and
 * update-time strings as the detail query. Only the protocol name and reply type differ.
 * setProtocolName records the name, and getRepVO supplies a new HoldingQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldingQueryRepVO;

/**
 * 持有⽅统计信息查询(hold_query)请求VO
 *
 */
public class HoldingQueryReqVO extends ReqVO {

	private String U; //    : 减持申请⼈编号
	private String COI; //: 商品ID
	private String SI; //: 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.

	// 只用来标记 更新时间
	private String UT;

	@Override
	public void setProtocolName() {
		this.protocolName = "hold_query";
	}

	@Override
	public RepVO getRepVO() {
		// A fresh reply object is created on each call, so no reply instance is shared between
		// requests.
		return new HoldingQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setUpdateTime(String updateTime) {
		this.UT =  updateTime;
	}
}
