/*
 * Builds an issue_radiotrade_query request from the user ID and session. getRepVO supplies an
 * IssueRatioTradeQueryRepVO to receive the ratio-allotment trade records.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioTradeQueryRepVO;

/**
 * 用户分红配股交易信息查询接口 issue_radiotrade_query
 *
 */
public class IssueRatioTradeQueryReqVO extends ReqVO {

	private String SI; 			//	： 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id.
	// 然后每次调⽤其它接⼝都需要带上此session_id.
	private String U;				//	： ⽤户ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_radiotrade_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueRatioTradeQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The session long is kept as its decimal string, so 9 becomes "9".
		this.SI = String.valueOf(sessionID);
	}
}
