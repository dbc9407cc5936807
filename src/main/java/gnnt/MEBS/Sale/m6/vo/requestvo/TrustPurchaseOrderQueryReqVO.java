/*
 * Request for the trust_purchaseorder_query protocol; its setters fill U and SI, and getRepVO
 * pairs it with a new TrustPurchaseOrderQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseOrderQueryRepVO;

public class TrustPurchaseOrderQueryReqVO extends ReqVO {

	private String U;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = "trust_purchaseorder_query";
	}

	@Override
	public RepVO getRepVO() {
		return new TrustPurchaseOrderQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The long is kept as decimal text, so 42 becomes "42".
		this.SI = String.valueOf(sessionID);
	}
}
