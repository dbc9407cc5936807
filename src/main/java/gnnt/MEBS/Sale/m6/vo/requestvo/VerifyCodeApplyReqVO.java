/*
 * Request for the issue_verifycode_apply protocol, carrying U, SI, COI and WI from the setters;
 * getRepVO pairs it with a new VerifyCodeApplyRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.VerifyCodeApplyRepVO;

public class VerifyCodeApplyReqVO extends ReqVO {

	private String U;
	private String SI;
	private String COI;
	private String WI;

	@Override
	protected void setProtocolName() {
		protocolName = "issue_verifycode_apply";
	}

	@Override
	public RepVO getRepVO() {
		return new VerifyCodeApplyRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// The session id is held as decimal text, e.g. 1001 becomes "1001".
		this.SI = String.valueOf(sessionID);
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	public void setWarehouseID(String warehouseID) {
		// WI takes the warehouse id string unchanged.
		this.WI = warehouseID;
	}

}
