/*
 * Builds an issue_trustplan_query request for agent allotment plans, using only user ID and
 * session. setProtocolName names it, and getRepVO supplies an IssueTrustPlanQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustPlanQueryRepVO;

/**
 * 代理配股查询 issue_trustplan_query
 *
 */
public class IssueTrustPlanQueryReqVO extends ReqVO {

	private String SI; 			//	： 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都 需要带上此 session_id.
	private String U;				//	： ⽤户ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_trustplan_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueTrustPlanQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The session long is kept as decimal text, so 64 becomes "64".
		this.SI = String.valueOf(sessionID);
	}
}
