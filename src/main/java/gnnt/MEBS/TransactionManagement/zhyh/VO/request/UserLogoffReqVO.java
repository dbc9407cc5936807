/*
 * Request for the user_logoff protocol that holds a user name and a session id and pairs it with a
 * new UserLogoffRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLogoffRepVO;

/**
 * 券商注销
 */
public class UserLogoffReqVO extends ReqVO {

	private String S_I;
	private String U;//券商用户名
	@Override
	public void setProtocolName() {
		this.protocolName ="user_logoff";
	}

	@Override
	public RepVO getRepVO() {
		return new UserLogoffRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public String getSessionID() {
		return S_I;
	}

	/**
	 * Takes and returns the session id as text with no conversion, unlike the long-based session
	 * setters in ChgPwdReqVO and CheckUserReqVO.
	 */
	public void setSessionID(String sessionID) {
		this.S_I= sessionID;
	}
	
}
