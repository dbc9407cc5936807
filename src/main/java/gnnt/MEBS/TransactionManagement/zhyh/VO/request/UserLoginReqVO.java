/*
 * Request for the user_login protocol that carries a user name, a password, IC, a random key and a
 * mode value. The password is stored as given, and the request pairs with a new UserLoginRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLoginRepVO;

/**
 * 客户端登录
 * @Title: UserLoginReqVO.java
 */
public class UserLoginReqVO extends ReqVO {
	private String RANDOM_KEY;//随机码
	private String MD;//登录方式
	private String PASSWORD;//登录券商柜台密码
	private String IC;//券商唯一识别码
	private String U;//券商用户名
	@Override
	public void setProtocolName() {
		this.protocolName ="user_login";
	}
	@Override
	public RepVO getRepVO() {
		return new UserLoginRepVO();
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
	 * Stores the text unchanged, unlike ChgPwdM6ReqVO, which encodes passwords before storing
	 * them.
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
	/**
	 * RANDOM_KEY and MD can be set but not read back, since neither has a getter.
	 */
	public void setRandomKey(String randomKey) {
		this.RANDOM_KEY = randomKey;
	}
	public void setModeID(String modeId) {
		this.MD = modeId;
	}
	
}
