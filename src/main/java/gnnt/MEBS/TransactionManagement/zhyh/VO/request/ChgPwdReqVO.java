/*
 * Change-password request for the change_password protocol that stores the old and new passwords
 * exactly as given. It also holds a user name and a session id kept as text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ChgPwdRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 修改密码请求VO
 * @Title: ChgPwdReqVO.java
 */
public class ChgPwdReqVO extends ReqVO {
	private String S_I;
	private String OLD_PASSWORD;
	private String NEW_PASSWORD;
	private String U;//券商用户名
	@Override
	public void setProtocolName() {
		this.protocolName ="change_password";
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
	public String getOldPassword() {
		return OLD_PASSWORD;
	}
	/**
	 * Keeps the caller's string unchanged; the M6 variant of this request encodes it instead.
	 */
	public void setOldPassword(String password) {
		this.OLD_PASSWORD = password;
	}
	public String getNewPassword() {
		return NEW_PASSWORD;
	}
	public void setNewPassword(String password) {
		this.NEW_PASSWORD = password;
	}
	/**
	 * Reads the session id back by passing the stored text to StrConvertTool.strToLong.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(S_I);
	}
	/**
	 * Writes the decimal form of the id, so setSessionID(7) stores "7".
	 */
	public void setSessionID(long sessionId) {
		this.S_I = String.valueOf(sessionId);
	}
}
