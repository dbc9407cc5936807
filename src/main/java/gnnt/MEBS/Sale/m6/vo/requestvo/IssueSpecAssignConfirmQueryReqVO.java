/*
 * Builds a specassignupload_query request for a user's directed-allotment confirmation records,
 * using only user and session. getRepVO returns an IssueSpecAssignConfirmQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmQueryRepVO;

/** 定向配股确认信息(specassignupload_query)请求VO
 *
 */
public class IssueSpecAssignConfirmQueryReqVO extends ReqVO{
	private String SI;		//: 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接⼝
						// 都需要带上此session_id.
	private String U;			//: ⽤户ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "specassignupload_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueSpecAssignConfirmQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The long session value is stored as text, so 300 becomes "300".
		this.SI = String.valueOf(sessionID);
	}
}
