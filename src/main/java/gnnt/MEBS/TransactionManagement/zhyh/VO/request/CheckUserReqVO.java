/*
 * Request for the check_user protocol that holds a user name, a module id, a mode value and a
 * session id. The session id is kept as text and converted to and from long only at its accessors.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 判断用户登录
 * @Title: CheckUserReqVO.java
 */
public class CheckUserReqVO extends ReqVO {
	private String MD;
	private String MODULE_ID;

	private String U;//券商用户名
	private String S_I;
	@Override
	public void setProtocolName() {
		this.protocolName ="check_user";
	}
	@Override
	public RepVO getRepVO() {
		return new CheckUserRepVO();
	}
	public String getUserID() {
		return U;
	}
	public void setUserID(String userId) {
		this.U = userId;
	}
	/**
	 * Turns the stored text back into a number through StrConvertTool.strToLong, mirroring
	 * setSessionID.
	 */
	public long getSessionID() {
		return StrConvertTool.strToLong(S_I);
	}
	/**
	 * Stores the decimal text of the id, so setSessionID(1024) keeps "1024".
	 */
	public void setSessionID(long sessionId) {
		this.S_I = String.valueOf(sessionId);
	}
	public String getModuleID() {
		return MODULE_ID;
	}
	public void setModuleID(String moduleId) {
		this.MODULE_ID = moduleId;
	}
	/**
	 * MD has no getter; this setter is the only member that touches it.
	 */
	public void setMode(String mode) {
		this.MD = mode;
	}

}
