/*
 * Change-password request for the change_password protocol in which both passwords go through
 * EncryptUtil.encode as they are set. Once set, the fields hold the encoded result rather than the
 * caller's text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.m6Encrpt.EncryptUtil;

/**
 * 修改密码请求VO(M6模式，密码加密后传送)
 * @Title: ChgPwdM6ReqVO.java
 */
public class ChgPwdM6ReqVO extends ReqVO {
	private String S_I;
	private String OLD_PASSWORD;
	private String NEW_PASSWORD;
	private String U;//用户名

	/**
	 * Uses the same protocol name as ChgPwdReqVO; that class instead stores both passwords
	 * unchanged and offers getters for them.
	 */
	@Override
	public void setProtocolName() {
		protocolName = "change_password";
	}

	@Override
	public RepVO getRepVO() {
		return new ChgPwdRepVO();
	}

	public String getUserID() {
		return U;
	}

	public void setUserID(String userId) {
		this.U = userId;
	}

	/**
	 * Neither password field has a getter; each call encodes its argument again and replaces the
	 * earlier value.
	 */
	public void setOldPassword(String password) {
		this.OLD_PASSWORD = EncryptUtil.encode(password);
	}

	public void setNewPassword(String password) {
		this.NEW_PASSWORD = EncryptUtil.encode(password);
	}
	
	/**
	 * Stores the decimal text of the id, so setSessionID(-5) keeps "-5".
	 */
	public void setSessionID(long sessionId) {
		this.S_I = String.valueOf(sessionId);
	}
}
