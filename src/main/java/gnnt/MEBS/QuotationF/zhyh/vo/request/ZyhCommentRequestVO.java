/*
 * Collects user, session, nickname, pins code, market, commodity and content values for a ReqVO
 * request named "pl", whose reply object is a ZyhCommentResponseVO. Each setter only copies its
 * argument into a private field, with no checks. LX is preset to "2", and no method in this class
 * changes it.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhCommentResponseVO;

public class ZyhCommentRequestVO extends ReqVO {
	private String YHM;
	private String SCBH;
	private String SPBH;
	private String PLNR;
	private String LX = "2";
	private String SESSIONID;
	private String NC;
	private String SFSBM;
	
	protected void setProtocolName() {
		protocolName = "pl";
	}
	
	public RepVO getRepVO() {
		return new ZyhCommentResponseVO();
	}
	
	public void setPinsCode(String pinsCode) {
		SFSBM = pinsCode;
	}
	
	public void setSessionID(String sessionID) {
		this.SESSIONID = sessionID;
	}
	
	public void setUserID(String userID) {
		this.YHM = userID;
	}
	
	public void setNickName(String nickName) {
		this.NC = nickName;
	}
	
	public void setMarketID(String marketID) {
		this.SCBH = marketID;
	}
	
	public void setCommodityID(String commodityID) {
		this.SPBH = commodityID;
	}
	
	public void setContent(String content) {
		this.PLNR = content;
	}
	
	
}
