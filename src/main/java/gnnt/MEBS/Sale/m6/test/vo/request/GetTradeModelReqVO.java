package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.GetTradeModelRepVO;

/**
 * 获取交易模式信息请求包
 * 
 * 
 */
public class GetTradeModelReqVO extends ReqVO {

	@Override
	public void setProtocolName() {
		// This protocol name picks the server operation, and the response is parsed as
		// GetTradeModelRepVO.
		this.protocolName = "ztrademodelinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new GetTradeModelRepVO();
	}

	/**
	 * @return the PINSCODE
	 */
	public String getPINSCODE() {
		return PINSCODE;
	}

	/**
	 * @param pINSCODE
	 *            the PINSCODE to set
	 */
	public void setPINSCODE(String pINSCODE) {
		PINSCODE = pINSCODE;
	}

	/**
	 * @return the MARKETID
	 */
	public String getMARKETID() {
		return MARKETID;
	}

	/**
	 * @param mARKETID
	 *            the MARKETID to set
	 */
	public void setMARKETID(String mARKETID) {
		MARKETID = mARKETID;
	}

	/**
	 * @return the sESSIONID
	 */
	public String getSESSIONID() {
		return SESSIONID;
	}

	/**
	 * @param sESSIONID
	 *            the sESSIONID to set
	 */
	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	/**
	 * 销售商代码
	 */
	private String PINSCODE;

	/**
	 * 市场编号
	 */
	private String MARKETID;

	/**
	 * 会话ID
	 */
	private String SESSIONID;

}
