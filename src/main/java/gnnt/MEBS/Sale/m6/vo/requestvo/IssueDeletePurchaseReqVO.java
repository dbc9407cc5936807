/*
 * Builds an issue_deletepurchase request that names one purchase record to remove, alongside the
 * user and session. setProtocolName sets the name, and getRepVO returns an
 * IssueDeletePurchaseRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueDeletePurchaseRepVO;

/** 申购信息删除接口
 *
 */
public class IssueDeletePurchaseReqVO extends ReqVO {
	private String SI;			// ： 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都需要带上此session_id.
	private String U;				// ： ⽤户ID
	private String PI;		// ： 申购信息ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_deletepurchase";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueDeletePurchaseRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * The apply ID given here fills PI, the purchase-record ID that picks which record is deleted.
	 */
	public void setApplyID(String applyID) {
		this.PI = applyID;
	}

	public void setSessionID(long sessionID) {
		// The session is kept as decimal text of the long.
		this.SI = String.valueOf(sessionID);
	}
}
