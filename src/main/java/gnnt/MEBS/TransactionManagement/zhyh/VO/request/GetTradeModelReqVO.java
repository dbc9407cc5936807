/*
 * Request for the ztrademodelinfo protocol that holds PINSCODE, a market id and SESSIONID as plain
 * strings. It asks for a new GetTradeModelRepVO in reply.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetTradeModelRepVO;

/**
 * 获取交易模块请求
 * @Title: GetTradeModelReqVO.java
 */
public class GetTradeModelReqVO extends ReqVO {
	private String PINSCODE;//用户名
	private String MARKETID;//市场ID
	private String SESSIONID;//流水号

	@Override
	public void setProtocolName() {
		protocolName = "ztrademodelinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new GetTradeModelRepVO();
	}

	public String getPINSCODE() {
		return PINSCODE;
	}

	public void setPINSCODE(String pins) {
		this.PINSCODE = pins;
	}

	public String getMARKETID() {
		return MARKETID;
	}

	/**
	 * The market id stays text here, whereas MarketLogonInfoRequestVO takes an int and converts
	 * it.
	 */
	public void setMARKETID(String marketId) {
		this.MARKETID = marketId;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	/**
	 * Takes the session id as text and stores it unchanged, unlike the long-typed session setters
	 * in other requests here.
	 */
	public void setSESSIONID(String sessionID) {
		this.SESSIONID = sessionID;
	}

}
