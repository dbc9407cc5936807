/*
 * Holds a market ID and a commodity ID for a ReqVO request named "sfktpl", and supplies a
 * ZyhCheckCommentResponseVO as its reply object. The two IDs are stored only through the setters,
 * into private fields.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCheckCommentResponseVO;

public class ZyhCheckCommentRequestVO extends ReqVO {
	private String SPBH;
	private String SCBH;
	
	public RepVO getRepVO() {
		return new ZyhCheckCommentResponseVO();
	}

	protected void setProtocolName() {
		protocolName = "sfktpl";
	}

	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}

	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}
}
