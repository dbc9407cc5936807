/*
 * Request for "trust_purchase_maxqty_query" keyed by a trust plan ID plus the user and session.
 * The reply object is a new TrustPurchaseMaxQtyQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseMaxQtyQueryRepVO;

public class TrustPurchaseMaxQtyQueryReqVO extends ReqVO
{
	private String TPI;

	private String SI;

	private String U;

	public TrustPurchaseMaxQtyQueryReqVO()
	{
	}

	protected void setProtocolName()
	{
		this.protocolName = "trust_purchase_maxqty_query";
	}

	public RepVO getRepVO()
	{
		return new TrustPurchaseMaxQtyQueryRepVO();
	}
	public void setUserID(String userID) {
		this.U = userID;
	}
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	/**
	 * The plan ID is kept as the caller's string, whereas setSessionID stores its long as decimal
	 * text.
	 */
	public void setTrustPlanID(String trustPlanID) {
		this.TPI = trustPlanID;
	}
}
