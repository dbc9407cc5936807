/*
 * Collects a market ID, a commodity ID, a time and a count for a ReqVO request named "cxpl", whose
 * reply object is a ZyhGetCommentResponseVO.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;

public class ZyhGetCommentRequestVO extends ReqVO {
	private String SPBH;
	private String SCBH;
	private String SJ;
	private String SL;
	
	protected void setProtocolName() {
		protocolName = "cxpl";
	}
	
	public RepVO getRepVO() {
		return new ZyhGetCommentResponseVO();
	}
	
	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}
	
	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}
	
	/**
	 * Numbers are stored as decimal strings. For example, setTime(1500L) stores "1500" and
	 * setCount(20) stores "20", and a negative value keeps its minus sign.
	 */
	public void setTime(long time) {
		this.SJ = String.valueOf(time);
	}
	
	public void setCount(int count) {
		this.SL = String.valueOf(count);
	}
}
