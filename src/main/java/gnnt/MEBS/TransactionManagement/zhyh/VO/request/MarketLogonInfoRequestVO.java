/*
 * Request for the marketlogoninfo protocol that holds PINSCODE, SESSIONID, MARKETID and TRADERID,
 * all as strings. The session and market setters take numbers and store their decimal text, so the
 * matching getters return strings rather than the numeric input.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MarketLogonInfoResponseVO;

/**
 * 查询市场登录信息请求VO
 */
public class MarketLogonInfoRequestVO extends ReqVO {

	/**
	 * 用户名
	 */
	private String PINSCODE;
	/**
	 * 序号
	 */
	private String SESSIONID;
	/**
	 * 市场编号
	 */
	private String MARKETID;
	/**
	 * 交易账号
	 */
	private String TRADERID;

	@Override
	protected void setProtocolName() {
		this.protocolName ="marketlogoninfo";
	}

	@Override
	public RepVO getRepVO() {
		return new MarketLogonInfoResponseVO();
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	/**
	 * Converts with String.valueOf, so setSessionID(900001L) makes getSessionID return "900001".
	 */
	public void setSessionID(long sessionID) {
		SESSIONID = String.valueOf(sessionID);
	}

	public String getMarketID() {
		return MARKETID;
	}

	/**
	 * Takes an int and stores its text, so setMarketID(-1) gives "-1"; until it is called,
	 * getMarketID returns null.
	 */
	public void setMarketID(int marketID) {
		MARKETID = String.valueOf(marketID);
	}

	public String getTraderID() {
		return TRADERID;
	}

	public void setTraderID(String traderID) {
		TRADERID = traderID;
	}
	
}
