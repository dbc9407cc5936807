/*
 * Builds an issue_commodity_query request from just the user ID and session ID. getRepVO supplies
 * an IssueCommodityQueryRepVO to hold the commodities returned.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueCommodityQueryRepVO;

/** 获取配股品种 issue_commodity_query
 *
 */
public class IssueCommodityQueryReqVO extends ReqVO {

	private String U;		// ： ⽤户ID号
	private String SI;		// ： 登录时返回的sessionID

	@Override
	public void setProtocolName() {
		this.protocolName = "issue_commodity_query";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueCommodityQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The long session ID becomes its decimal text, so 5000 is stored as "5000".
		this.SI = String.valueOf(sessionID);
	}
}
