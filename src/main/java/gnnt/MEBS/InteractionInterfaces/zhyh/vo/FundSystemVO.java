/*
 * Holds the result of one personal-centre funds query: available and total funds as strings, an
 * error message, a success flag and whether authentication is needed, with plain getters and
 * setters only.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 根据市场返回的用户信息填充个人中心资金
 */
public class FundSystemVO {

	private String personBalance; // 可用资金
	private String personZongDou; // 总资金
	private String errorMessage; // 错误信息
	private boolean isSuccess; //是否查询成功
	/**
	 * A Boolean object rather than a boolean, so it stays null until set, and callers can tell
	 * that apart from false.
	 */
	private Boolean isAuth; //是否需要认证
	
	public Boolean getAuth() {
		return isAuth;
	}
	public void setAuth(Boolean isAuth) {
		this.isAuth = isAuth;
	}
	public String getPersonBalance() {
		return personBalance;
	}
	public void setPersonBalance(String personBalance) {
		this.personBalance = personBalance;
	}
	public String getPersonZongDou() {
		return personZongDou;
	}
	public void setPersonZongDou(String personZongDou) {
		this.personZongDou = personZongDou;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
