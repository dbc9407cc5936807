/*
 * Request for "trust_deletepurchase" that names one purchase by ID, with the user and session.
 * getRepVO returns a new TrustDeletePurchaseRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustDeletePurchaseRepVO;

public class TrustDeletePurchaseReqVO extends ReqVO
{
	private String PI;

	private String SI;

	private String U;

	public TrustDeletePurchaseReqVO()
	{
	}

	protected void setProtocolName()
	{
		this.protocolName = "trust_deletepurchase";
	}

	public RepVO getRepVO()
	{
		return new TrustDeletePurchaseRepVO();
	}
	public void setUserID(String userID) {
		this.U = userID;
	}
	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}
	/**
	 * The purchase ID is stored unchanged as a String; only the session ID passes through
	 * String.valueOf.
	 */
	public void setPurchaseID(String purchaseID) {
		this.PI = purchaseID;
	}
}
