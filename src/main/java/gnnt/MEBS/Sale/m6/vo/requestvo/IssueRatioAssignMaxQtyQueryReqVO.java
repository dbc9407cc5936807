/*
 * Builds an issue_ratioassign_maxqty_query request for the largest quantity allowed under one
 * ratio assignment, for a user and session. The session arrives as a long and is kept as text.
 * getRepVO supplies an IssueRatioAssignMaxQtyQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignMaxQtyQueryRepVO;

/**
 * 分红配股最大数量查询 issue_ratioassign_maxqty_query
 *
 */
public class IssueRatioAssignMaxQtyQueryReqVO extends ReqVO {

	private String SI;			// ： 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都需要带上此session_id
	private String U;				// ： ⽤户ID
	private String AI;			// ： 配股ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_ratioassign_maxqty_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueRatioAssignMaxQtyQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setAssignID(String assignID) {
		// The assignment ID fills AI, which the field comment labels the allotment ID, and is
		// stored as given.
		this.AI = assignID;
	}
}
