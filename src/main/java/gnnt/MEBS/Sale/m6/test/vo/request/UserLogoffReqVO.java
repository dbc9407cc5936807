package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.UserLogoffRepVO;

public class UserLogoffReqVO extends ReqVO
{

	@Override
	public void setProtocolName()
	{
		// Logoff request. The user ID lives in U and the session in S_I.
		this.protocolName = "user_logoff";
	}

	@Override
	public RepVO getRepVO()
	{
		return new UserLogoffRepVO();
	}

	/**
	 * @return the userID
	 */
	public String getUserID()
	{
		return U;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID)
	{
		this.U = userID;
	}

	/**
	 * @return the sessionID
	 */
	public String getSessionID()
	{
		return S_I;
	}

	/**
	 * @param sessionID
	 *            the sessionID to set
	 */
	public void setSessionID(String sessionID)
	{
		this.S_I = sessionID;
	}

	// 用户ID
	private String U;
	// 会话ID
	private String S_I;

}
