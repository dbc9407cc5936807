/*
 * Request for the trust_purchase protocol, carrying U, SI, TPI, COI and IQ filled by the setters;
 * getRepVO pairs it with a new TrustPurchaseRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseRepVO;

public class TrustPurchaseReqVO extends ReqVO {

	private String U;
	private String SI;
	private String TPI;
	private String COI;
	private String IQ;

	@Override
	protected void setProtocolName() {
		protocolName = "trust_purchase";
	}

	@Override
	public RepVO getRepVO() {
		// Each call returns a new instance rather than a shared one.
		return new TrustPurchaseRepVO();
	}


	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setTrustPlanID(String planID) {
		this.TPI = planID;
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	/**
	 * The quantity is stored as given, with no parsing or range check.
	 */
	public void setPurchaseQTY(String qty) {
		this.IQ = qty;

	}

}
