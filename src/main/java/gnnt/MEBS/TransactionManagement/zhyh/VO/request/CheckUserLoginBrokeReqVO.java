/*
 * Request for the check_user_login_broke protocol that carries a user name, a password and IC
 * through plain getter and setter pairs. It pairs the request with a new CheckUserLoginBrokeRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserLoginBrokeRepVO;

/**
 * 判断券商和交易会员的管理关系
 * @Title: CheckUserLoginBrokeReqVO.java
 */
public class CheckUserLoginBrokeReqVO extends ReqVO {
	private String PASSWORD;//密码
	private String IC;//券商唯一识别码
	private String U;//券商用户名
	@Override
	public void setProtocolName() {
		this.protocolName ="check_user_login_broke";
	}
	@Override
	public RepVO getRepVO() {
		return new CheckUserLoginBrokeRepVO();
	}
	public String getUserID() {
		return U;
	}
	public void setUserID(String userId) {
		this.U = userId;
	}
	public String getPassword() {
		return PASSWORD;
	}
	/**
	 * Stores the password exactly as given with no encoding, unlike ChgPwdM6ReqVO, which encodes
	 * before storing.
	 */
	public void setPassword(String password) {
		this.PASSWORD = password;
	}
	public String getIC() {
		return IC;
	}
	public void setIC(String identityCode) {
		this.IC = identityCode;
	}

}
