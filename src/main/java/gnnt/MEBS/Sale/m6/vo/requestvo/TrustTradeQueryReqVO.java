/*
 * Request for the trusttrade_query protocol with only U and SI; getRepVO pairs it with a new
 * TrustTradeQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustTradeQueryRepVO;

public class TrustTradeQueryReqVO extends ReqVO {

	private String U;
	private String SI;

	@Override
	protected void setProtocolName() {
		protocolName = "trusttrade_query";
	}

	@Override
	public RepVO getRepVO() {
		return new TrustTradeQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		// Converts the long to its decimal string, e.g. 7 to "7".
		this.SI = String.valueOf(sessionID);
	}
}
