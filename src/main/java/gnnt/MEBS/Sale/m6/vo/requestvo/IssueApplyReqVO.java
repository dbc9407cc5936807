/*
 * Builds an issue_apply request that holds the user, issue plan, requested quantity and session.
 * Each is stored as a string. getRepVO returns an IssueApplyRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueApplyRepVO;

/** 申请配股 issue_apply
 *
 */
public class IssueApplyReqVO extends ReqVO {

	private String U;		// ： ⽤户ID号
	private String IPI;		// ： 配股ID
	private String AQ;	// ： 申请数量
	private String SI;		// ： 登录时返回的sessionID

	@Override
	public void setProtocolName() {
		this.protocolName = "issue_apply";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueApplyRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setIssuePlanID(String issuePlanID) {
		this.IPI = issuePlanID;
	}

	/**
	 * The quantity arrives already as text and is stored unchanged, with no numeric check or
	 * conversion.
	 */
	public void setApplyQuantity(String applyQuantity) {
		this.AQ = applyQuantity;
	}

	/**
	 * Callers set the session here through setSESSION_ID, which stores the long as decimal text;
	 * this class has no setSessionID.
	 */
	public void setSESSION_ID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
