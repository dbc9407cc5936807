package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.UserLoginRepVO;

/**
 * 
 * 描述：用户登录请求VO
 */
public class UserLoginReqVO extends ReqVO {

	@Override
	public void setProtocolName() {
		// Login request. The response is parsed as UserLoginRepVO.
		this.protocolName = "user_login";
	}

	@Override
	public RepVO getRepVO() {
		return new UserLoginRepVO();
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return U;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		this.U = userID;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return PASSWORD;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		PASSWORD = password;
	}

	/**
	 * @return the iC
	 */
	public String getIC() {
		return IC;
	}

	/**
	 * @param iC
	 *            the iC to set
	 */
	public void setIC(String iC) {
		IC = iC;
	}

	/**
	 * RANDOM_KEY has a setter but no getter.
	 */
	public void setRandomKey(String key) {
		RANDOM_KEY = key;
	}

	// 用户ID
	private String U;
	// 密码
	private String PASSWORD;
	// IC 卡号
	private String IC;
	// 随机密码
	private String RANDOM_KEY;

}
