/*
 * Request object for the logon protocol, holding four strings that callers set through mixed-case
 * setters and read back unchanged through matching getters. setProtocolName writes "logon" into
 * the inherited protocolName field rather than returning it. getRepVO hands out a new LogonRepVO,
 * which MainActivity fills by calling setValueFromXmlStr with this request and the reply XML.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * logon协议请求
 */
public class LogonReqVO extends ReqVO {
	private String VERSIONINFO;
	private String PASSWORD;

	private String REGISTER_WORD;
	private String USER_ID;

	@Override
	public RepVO getRepVO() {	
		return new LogonRepVO();
	}

	@Override
	public void setProtocolName() {
		this.protocolName = "logon";
	}

	public void setUserID(String uSERID) {
		USER_ID = uSERID;
	}

	public void setPassword(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public void setRegisterWord(String rEGISTERWORD) {
		REGISTER_WORD = rEGISTERWORD;
	}

	public void setVersionInfo(String vERSIONINFO) {
		VERSIONINFO = vERSIONINFO;
	}


	public String getUserID() {
		return this.USER_ID;
	}

	public String getPassword() {
		return this.PASSWORD;
	}

	public String getRegisterWord() {
		return REGISTER_WORD;
	}

	public String getVersionInfo() {
		return VERSIONINFO;
	}


}
