/*
 * Request for the "separate_bill" protocol. Callers write its four public fields directly and
 * receive a fresh SeparateBillRepVO from getRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SeparateBillRepVO;

public class SeparateBillReqVO extends gnnt.MEBS.HttpTrade.VO.ReqVO{
	public String SI;
	public String U;
	public String BII;
	public String SBQ;

	@Override
	protected void setProtocolName() {
		this.protocolName = "separate_bill";

	}

	@Override
	public RepVO getRepVO() {
		return new SeparateBillRepVO();
	}

}
