/*
 * Request for the "register_bill" protocol with three public fields that callers set directly. The
 * reply object is a fresh RegisterBillRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.RegisterBillRepVO;

public class RegisterBillReqVO extends ReqVO{
	public String SI;
	public String U;
	public String BII;

	@Override
	protected void setProtocolName() {
		this.protocolName = "register_bill";

	}

	@Override
	public RepVO getRepVO() {
		return new RegisterBillRepVO();
	}

}
