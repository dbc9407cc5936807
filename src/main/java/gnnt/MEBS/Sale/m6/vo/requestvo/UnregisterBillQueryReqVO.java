/*
 * Request for the unregister_bill_query protocol; besides U and SI it carries SMT and PS, and
 * getRepVO pairs it with a new UnregisterBillQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.UnregisterBillQueryRepVO;

public class UnregisterBillQueryReqVO extends ReqVO {

	private String U;
	private String SI;
	private String SMT;
	private String PS;

	@Override
	protected void setProtocolName() {
		protocolName = "unregister_bill_query";
	}

	@Override
	public RepVO getRepVO() {
		return new UnregisterBillQueryRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sId) {
		this.SI = String.valueOf(sId);
	}

	public void setUpdateTime(String smt) {
		// SMT keeps the caller's string unchanged.
		this.SMT = smt;
	}

	public void setPageNum(int pageNum) {
		// The int is stored as text in PS, so page 3 becomes "3".
		this.PS = String.valueOf(pageNum);
	}

}
