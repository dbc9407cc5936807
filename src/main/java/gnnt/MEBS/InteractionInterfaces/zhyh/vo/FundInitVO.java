/*
 * Carries one set of funds-system start-up values: a seat user, session id, pinscode, several
 * URLs, a WeChat app id, a phone number and a flag for whether a funds password is set. Each field
 * is read and written only through its own getter and setter, with no checks or defaults. Every
 * String therefore stays null, and the flag stays false, until a caller sets it.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 重构后该对象包含一行资金系统的基础信息。 用于从MEBS-T端初始化资金系统
 */
public class FundInitVO {
	private String zyhUser; //留用座席号
	private String sessionId;
	private String pinscode;
	private String url;
	private String weixinAppid; // 微信appid
	private String phone; // 手机号
	private String zyhUrl; // 留用系统首页
	private boolean isSetFundPwd; // 判断资金密码是否设置
	private String fileServierUrl;
	private String digestfileServierUrl;//摘要图片文件服务器
	/**
	 * @return 留用座席号
	 */
	public String getZyhUser() {
		return zyhUser;
	}
	/**
	 * @param zyhUser 留用座席号
	 */
	public void setZyhUser(String zyhUser) {
		this.zyhUser = zyhUser;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * @return PINScode
	 */
	public String getPinscode() {
		return pinscode;
	}
	/**
	 * @param pinscode PINScode
	 */
	public void setPinscode(String pinscode) {
		this.pinscode = pinscode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getWeixinAppid() {
		return weixinAppid;
	}
	public void setWeixinAppid(String weixinAppid) {
		this.weixinAppid = weixinAppid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getZyhUrl() {
		return zyhUrl;
	}
	public void setZyhUrl(String zyhUrl) {
		this.zyhUrl = zyhUrl;
	}
	public boolean isSetFundPwd() {
		return isSetFundPwd;
	}
	/**
	 * Named setSetFundPwd so that, under JavaBeans naming, it pairs with isSetFundPwd() as the
	 * single boolean property setFundPwd.
	 */
	public void setSetFundPwd(boolean isSetFundPwd) {
		this.isSetFundPwd = isSetFundPwd;
	}
	public String getFileServierUrl() {
		return fileServierUrl;
	}
	public void setFileServierUrl(String fileServierUrl) {
		this.fileServierUrl = fileServierUrl;
	}
	public String getDigestfileServierUrl() {
		return digestfileServierUrl;
	}
	public void setDigestfileServierUrl(String digestfileServierUrl) {
		this.digestfileServierUrl = digestfileServierUrl;
	}
}
