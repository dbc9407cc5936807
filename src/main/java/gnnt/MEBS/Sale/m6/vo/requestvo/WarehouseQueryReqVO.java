/*
 * Request for the warehouse_query protocol with U, SI and COI set through setters; getRepVO
 * returns a new WarehouseQueryRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.WarehouseQueryRepVO;

public class WarehouseQueryReqVO extends ReqVO {

	private String U;
	private String SI;
	private String COI;

	@Override
	protected void setProtocolName() {
		protocolName = "warehouse_query";
	}

	@Override
	public RepVO getRepVO() {
		return new WarehouseQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setCommodityID(String commodityID) {
		// COI stores the commodity id string unchanged.
		this.COI = commodityID;
	}

}
