/*
 * Builds an issue_trust_bill_query request for delivery bills usable in an allotment, filtered by
 * commodity and pickup warehouse for a user and session. getRepVO supplies an
 * IssueTrustBillQueryRepVO to hold the matching bills.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustBillQueryRepVO;

/**
 * 可配股提货单信息(issue_trust_bill_query)请求VO
 *
 */
public class IssueTrustBillQueryReqVO extends ReqVO{
	private String SI; 	//: 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接
					// 口都需要带上此session_id.
	private String U;        //: ⽤户ID
	private String COI;     //: 商品ID
	private String WI;     //: 提货仓库ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_trust_bill_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueTrustBillQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setCommodityID(String commodityID) {
		// The commodity ID is stored unchanged as COI.
		this.COI = commodityID;
	}

	public void setWarehouseID(String warehouseID) {
		// The pickup warehouse ID fills WI and narrows the bills returned.
		this.WI = warehouseID;
	}
}
