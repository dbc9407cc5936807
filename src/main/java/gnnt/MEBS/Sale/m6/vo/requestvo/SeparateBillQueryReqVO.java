/*
 * Request for "separate_bill_query" whose five public fields are assigned directly by callers,
 * since there are no setters. getRepVO supplies a new SeparateBillQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SeparateBillQueryRepVO;

public class SeparateBillQueryReqVO extends gnnt.MEBS.HttpTrade.VO.ReqVO{
	public String SI;
	public String U;
	public String PS;
	public String SMT;
	public String BS;

	@Override
	protected void setProtocolName() {
		this.protocolName = "separate_bill_query";
	}

	@Override
	public RepVO getRepVO() {
		return new SeparateBillQueryRepVO();
	}
}
