/*
 * Holds the funds figures of one account under one market agent, along with the market's display
 * data and two flags. One flag records whether fetching the funds succeeded and the other whether
 * this entry counts toward the account total. Callers fill every field through setters and read it
 * back, since nothing here computes a value. compareTo orders entries by memberPXH ascending, so
 * sorting a list puts them in market sort-number order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class AssetVO implements Comparable<AssetVO> {
	private double hk;// 货款
	private double kyzj;// 可用资金
	private double dqqy;// 当前权益
	private double cyyk;// 持仓盈亏
	private double ykbl;
	private String zjcbh;// 账户
	private String bh;// 代理商
	private String memberNm;// 市场代理商名称
	/**
	 * The only key compareTo uses; entries with equal values compare as 0, and a stable sort such
	 * as Collections.sort keeps them in their prior order.
	 */
	private int memberPXH;// 市场排序号
	private String marketNm;// 市场名称
	private String trade;// 当前市场代理商交易账号
	private String marketLogo;// 市场图片URL
	private String tradeTag;
	private String memberId;
	private String marketId;
	
	/**
	 * Both flags start false, so a new entry is neither counted nor marked successful until its
	 * setter is called.
	 */
	private boolean isAddCalculate = false;// 是否加入账户计算
	private boolean isAssetSuccess = false;// 获取资金信息是否成功
	public double getHk() {
		return hk;
	}
	public void setHk(double hk) {
		this.hk = hk;
	}
	public double getKyzj() {
		return kyzj;
	}
	public void setKyzj(double kyzj) {
		this.kyzj = kyzj;
	}
	public double getDqqy() {
		return dqqy;
	}
	public void setDqqy(double dqqy) {
		this.dqqy = dqqy;
	}
	public double getCyyk() {
		return cyyk;
	}
	public void setCyyk(double cyyk) {
		this.cyyk = cyyk;
	}
	public double getYkbl() {
		return ykbl;
	}
	public void setYkbl(double ykbl) {
		this.ykbl = ykbl;
	}
	public String getZjcbh() {
		return zjcbh;
	}
	public void setZjcbh(String zjcbh) {
		this.zjcbh = zjcbh;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getMemberNm() {
		return memberNm;
	}
	public void setMemberNm(String memberNm) {
		this.memberNm = memberNm;
	}
	public int getMemberPXH() {
		return memberPXH;
	}
	public void setMemberPXH(int memberPXH) {
		this.memberPXH = memberPXH;
	}
	public String getMarketNm() {
		return marketNm;
	}
	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public String getMarketLogo() {
		return marketLogo;
	}
	public void setMarketLogo(String marketLogo) {
		this.marketLogo = marketLogo;
	}
	public String getTradeTag() {
		return tradeTag;
	}
	public void setTradeTag(String tradeTag) {
		this.tradeTag = tradeTag;
	}
	public boolean isAssetSuccess() {
		return isAssetSuccess;
	}
	public void setAssetSuccess(boolean isAssetSuccess) {
		this.isAssetSuccess = isAssetSuccess;
	}
	/**
	 * Returns exactly 1, -1 or 0 from direct comparisons; for example memberPXH 3 against 5 gives
	 * -1, so the entry with 3 sorts first.
	 */
	public int compareTo(AssetVO o) {
		if(this.memberPXH > o.getMemberPXH())
        	return 1;
        else if(this.memberPXH < o.getMemberPXH())
        	return -1;
        else 
        	return 0;
	}
	public boolean isAddCalculate() {
		return isAddCalculate;
	}
	public void setAddCalculate(boolean isAddCalculate) {
		this.isAddCalculate = isAddCalculate;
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
	
	
}
