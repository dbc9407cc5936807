/*
 * Request for the tradeserverinfo protocol that holds PINSCODE, SESSIONID, a market id, a trade
 * model id and a TYPE value, all as strings. It pairs the request with a new
 * QueryTradeServerRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;

/**
 * 查询交易服务器ip地址请求VO
 */
public class QueryTradeServerReqVO extends ReqVO {

	private String PINSCODE;

	private String SESSIONID;

	private String MARKETID;//市场编号

	private String TRADEMODELID;//交易模式ID

	/**
	 * Starts as "1", so a request built without calling setTYPE still carries that value.
	 */
	private String TYPE="1";//类型

	@Override
	protected void setProtocolName() {
		this.protocolName = "tradeserverinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryTradeServerRepVO();
	}

	public String getPINSCODE() {
		return PINSCODE;
	}

	public void setPINSCODE(String pINSCODE) {
		PINSCODE = pINSCODE;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	public String getMARKETID() {
		return MARKETID;
	}

	public void setMARKETID(String mARKETID) {
		MARKETID = mARKETID;
	}

	public String getTRADEMODELID() {
		return TRADEMODELID;
	}

	public void setTRADEMODELID(String tRADEMODELID) {
		TRADEMODELID = tRADEMODELID;
	}

	/**
	 * Replaces the "1" default, and passing null leaves TYPE null; there is no getter to read the
	 * value back.
	 */
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

}
