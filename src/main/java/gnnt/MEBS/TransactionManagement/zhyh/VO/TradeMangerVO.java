/*
 * Describes one trading account under a market agent for the account-management tab: names,
 * images, account and password, ids, bind state and login order. getTradeUniqueTag joins the
 * logged-in user id, market id and account into one key. compareTo orders by loginPX, so accounts
 * sort in login order. A separate check result made of mode id, return code and message is set in
 * one call and reset in one call.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

/**
 * 账户管理选项卡
 **/
public class TradeMangerVO implements Comparable<TradeMangerVO> {
	
	private String memberNm;
	private String memberImgPath;
	private String trade;
	private String marketNm;
	private String marketImgPath;
	private String tradePwd;
	private String memberId;
	private String marketId;
	/**
	 * Stored as a String, unlike the int in AssetVO, and compareTo does not use it.
	 */
	private String memberPXH;//市场代理商排序号
	private boolean isBind = false;//已绑定、未绑定
	
	private boolean isSupportM6 = false;
	
	private String zhyUserId;//登陆的toekn
	private String jjMemberId;
	
	/**
	 * Because compareTo sorts ascending, entries left at -1 come before those given 1, 2 and so
	 * on.
	 */
	private int loginPX = -1;// 每次登录市场商排序是 1,2等  -1(不登录)
	
	//是否这个账户支持m6模块判断标识
	private String chekcTradeModeId = null;
	/**
	 * Null until setRetCodeMessage or clearRetCodeMessage runs; after clearRetCodeMessage it is 0
	 * rather than null, so getRetCode can return either.
	 */
	private Long checkRetCode;
	private String chekcInvalidMessage;
	
	
	//获取哪个市场商的哪个代理商账户的唯一标识
	public String getTradeUniqueTag() {
		// Plain string concatenation with no separator; any null field shows up in the key as the
		// text "null".
		return zhyUserId + marketId + trade;
	}
	
	public String getMemberNm() {
		return memberNm;
	}
	public void setMemberNm(String memberNm) {
		this.memberNm = memberNm;
	}
	public String getMemberImgPath() {
		return memberImgPath;
	}
	public void setMemberImgPath(String memberImgPath) {
		this.memberImgPath = memberImgPath;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public String getMarketNm() {
		return marketNm;
	}
	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}
	public String getTradePwd() {
		return tradePwd;
	}
	public void setTradePwd(String tradePwd) {
		this.tradePwd = tradePwd;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public String getMarketImgPath() {
		return marketImgPath;
	}
	public void setMarketImgPath(String marketImgPath) {
		this.marketImgPath = marketImgPath;
	}

	public String getMemberPXH() {
		return memberPXH;
	}
	public void setMemberPXH(String memberPXH) {
		this.memberPXH = memberPXH;
	}
	public boolean getIsBind() {
		return isBind;
	}
	public void setIsBind(boolean isBind) {
		this.isBind = isBind;
	}
	public int getLoginPX() {
		return loginPX;
	}
	public void setLoginPX(int loginPX) {
		this.loginPX = loginPX;
	}
	public String getZhyUserId() {
		return zhyUserId;
	}
	public void setZhyUserId(String zhyUserId) {
		this.zhyUserId = zhyUserId;
	}
	public String getJjMemberId() {
		return jjMemberId;
	}
	public void setJjMemberId(String jjMemberId) {
		this.jjMemberId = jjMemberId;
	}
	/**
	 * For example, loginPX values 2, -1 and 1 sort to -1, 1, 2.
	 */
	public int compareTo(TradeMangerVO o) {
		if(this.loginPX > o.getLoginPX())
        	return 1;
        else if(this.loginPX < o.getLoginPX())
        	return -1;
        else 
        	return 0;
	}
	
	public String getInvalidMessage() {
		return chekcInvalidMessage;
	}
	public Long getRetCode() {
		return checkRetCode;
	}
	
	/**
	 * Sets all three check fields together so they describe the same check; the return code is the
	 * first argument, ahead of the mode id.
	 */
	public void setRetCodeMessage(Long checkRetCode,String chekcTradeModeId,String chekcInvalidMessage) {
		this.chekcTradeModeId = chekcTradeModeId;
		this.checkRetCode = checkRetCode;
		this.chekcInvalidMessage = chekcInvalidMessage;
	}
	
	/**
	 * Clears the mode id and message to null but sets the return code to 0.
	 */
	public void clearRetCodeMessage() {
		this.chekcTradeModeId = null;
		this.checkRetCode = 0l;
		this.chekcInvalidMessage = null;
	}
	
	public String getChekcTradeModeId() {
		return chekcTradeModeId;
	}
	
	public boolean isSupportM6() {
		return isSupportM6;
	}
	public void setSupportM6(boolean isSupportM6) {
		this.isSupportM6 = isSupportM6;
	}
	
	
}
