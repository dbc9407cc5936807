/*
 * Builds an issue_purchase_maxqty_query request asking for the largest purchasable quantity under
 * one issue plan for the given user and session. getRepVO supplies an
 * IssuePurchaseMaxQtyQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssuePurchaseMaxQtyQueryRepVO;

/** 申购最大数量查询 issue_purchase_maxqty_query
 *
 */
public class IssuePurchaseMaxQtyQueryReqVO extends ReqVO {

	private String SI;			// ： 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都需要带上此session_id
	private String U;				// ： ⽤户ID
	private String IPI;			// ： 配股ID

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_purchase_maxqty_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssuePurchaseMaxQtyQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setIssuePlanID(String issuePlanID) {
		// The issue plan ID fills IPI and selects which plan the maximum quantity is computed for;
		// it is stored unchanged.
		this.IPI = issuePlanID;
	}
}
