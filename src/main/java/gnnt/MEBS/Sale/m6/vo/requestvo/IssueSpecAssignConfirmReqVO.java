/*
 * Builds a specassign_confirm request that confirms one directed allotment for a user and session.
 * setProtocolName names the protocol, and getRepVO supplies an IssueSpecAssignConfirmRepVO for the
 * outcome.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmRepVO;

/**
 * 定向配股确认接⼝(specassign_confirm)请求VO
 *
 */
public class IssueSpecAssignConfirmReqVO extends ReqVO {
	private String SI; 		//: 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的 session_id.
	// 然后每次调⽤其它接⼝都需要带上此session_id.
	private String U;        	//: ⽤户ID
	private String UI;       	//: 配售ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "specassign_confirm";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueSpecAssignConfirmRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setAssionID(String assionID) {
		// The value passed to setAssionID fills UI, the allotment ID, unchanged.
		this.UI = assionID;
	}
}
