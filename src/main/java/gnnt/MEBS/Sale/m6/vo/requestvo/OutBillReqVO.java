/*
 * Request object for the "out_bill" protocol, answered by an OutBillRepVO. Its nine fields are
 * public and have no setters, so callers assign them directly before the request is used.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OutBillRepVO;

public class OutBillReqVO extends gnnt.MEBS.HttpTrade.VO.ReqVO{
	public String SI;
	public String U;
	public String BII;
	public String DA;
	public String TEL;
	public String DP;
	public String IN;
	public String OAT;
	public String PC ;

	@Override
	protected void setProtocolName() {
		this.protocolName = "out_bill";
	}

	@Override
	public RepVO getRepVO() {
		return new OutBillRepVO();
	}

}
