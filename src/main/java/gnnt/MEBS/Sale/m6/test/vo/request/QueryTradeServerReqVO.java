package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.QueryTradeServerRepVO;

public class QueryTradeServerReqVO extends ReqVO
{

	@Override
	protected void setProtocolName()
	{
		// This protocol name is tied to QueryTradeServerRepVO, and the two have to change
		// together.
		this.protocolName = "tradeserverinfo";
	}

	/**
	 * Each call gives a fresh response object for the communicator to fill.
	 */
	@Override
	public RepVO getRepVO()
	{
		return new QueryTradeServerRepVO();
	}

	/**
	 * @return the PINSCODE
	 */
	public String getPINSCODE()
	{
		return PINSCODE;
	}

	/**
	 * @param pINSCODE
	 *            the PINSCODE to set
	 */
	public void setPINSCODE(String pINSCODE)
	{
		PINSCODE = pINSCODE;
	}

	/**
	 * @return the sESSIONID
	 */
	public String getSESSIONID()
	{
		return SESSIONID;
	}

	/**
	 * @param sESSIONID
	 *            the sESSIONID to set
	 */
	public void setSESSIONID(String sESSIONID)
	{
		SESSIONID = sESSIONID;
	}

	/**
	 * @return the mARKETID
	 */
	public String getMARKETID()
	{
		return MARKETID;
	}

	/**
	 * @param mARKETID
	 *            the mARKETID to set
	 */
	public void setMARKETID(String mARKETID)
	{
		MARKETID = mARKETID;
	}

	/**
	 * @return the tRADEMODELID
	 */
	public String getTRADEMODELID()
	{
		return TRADEMODELID;
	}

	/**
	 * @param tRADEMODELID
	 *            the tRADEMODELID to set
	 */
	public void setTRADEMODELID(String tRADEMODELID)
	{
		TRADEMODELID = tRADEMODELID;
	}

	/**
	 * 销售商编号
	 */
	private String PINSCODE;

	/**
	 * 会话ID
	 */
	private String SESSIONID;

	/**
	 * 市场编号
	 */
	private String MARKETID;

	/**
	 * 交易模式编号
	 */
	private String TRADEMODELID;

}
