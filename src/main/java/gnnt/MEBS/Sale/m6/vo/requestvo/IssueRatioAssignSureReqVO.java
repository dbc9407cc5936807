/*
 * Builds an issue_ratioassign_sure request that confirms a share amount under one ratio assignment
 * for a user and session. The numeric inputs are turned into text when set. getRepVO supplies an
 * IssueRatioAssignSureRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignSureRepVO;

/** 分红配股确认接⼝
 *
 */
public class IssueRatioAssignSureReqVO extends ReqVO {
	private String SI; 			//	： 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id.
	// 然后每次调⽤其它接⼝都需要带上此session_id.
	private String U;				//	： ⽤户ID
	private String AI;			// 	： 配股ID
	private String AQ;		// 	： 本次配股份额

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_ratioassign_sure";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueRatioAssignSureRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setAssignID(String assignID) {
		this.AI = assignID;
	}

	public void setAssignQuantity(long assignQuantity) {
		// The share count is stored as decimal text, so 500 becomes "500"; a negative count keeps
		// its minus sign, as no range check is made.
		this.AQ = String.valueOf(assignQuantity);
	}
}
