/*
 * Builds an issue_apply_query request that carries only the user ID and the session ID. getRepVO
 * supplies an IssueApplyQueryRepVO to receive the result.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueApplyQueryRepVO;

/** 配股申购信息
 *
 */
public class IssueApplyQueryReqVO extends ReqVO{

	private String U;		// ： ⽤户ID号
	private String SI;		// ： 登录时返回的sessionID

	@Override
	public void setProtocolName() {
		this.protocolName = "issue_apply_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueApplyQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The long session ID is kept as decimal text, so 77 becomes "77".
		this.SI = String.valueOf(sessionID);
	}
}
