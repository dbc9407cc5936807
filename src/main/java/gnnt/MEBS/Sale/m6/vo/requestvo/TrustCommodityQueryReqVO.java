/*
 * Request for "trust_commodity_query" that carries only user and session values. setSessionID
 * stores the long as decimal text, so 3L becomes "3", and getRepVO returns a new
 * TrustCommodityQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustCommodityQueryRepVO;

public class TrustCommodityQueryReqVO extends ReqVO
{
	private String SI;

	private String U;

	public TrustCommodityQueryReqVO(){}

	protected void setProtocolName()
	{
		this.protocolName = "trust_commodity_query";
	}

	public RepVO getRepVO()
	{
		return new TrustCommodityQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
}
