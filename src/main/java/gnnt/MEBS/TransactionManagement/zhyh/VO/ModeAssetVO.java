/*
 * Holds the funds figures for one trade mode under an account, plus the sort number pxh that
 * compareTo uses for ascending order. The static constants are int values 0 to 6 that can be
 * stored in pxh, one per mode kind, so a sorted list follows their numeric order. toString prints
 * every instance field.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

public class ModeAssetVO implements Comparable<ModeAssetVO> {
	private double realfunds;//可用资金	 
	private double capital;//账户资金
	private double holdfunds;//持仓资金
	private double floatPL;// 浮动盈亏
	private String zjcbh;// 账户
	private String bh;// 商品
	private String tradeModeNm;// 模式名称
	/**
	 * Sole sort key; using the constants, a salePxh entry (0) sorts before issuePxh (1), and
	 * tiaoqiPxh (6) sorts last.
	 */
	private int pxh;// 排序号
	
	/**
	 * The seven values are all distinct, so entries of different mode kinds never tie in
	 * compareTo.
	 */
	public static final int issuePxh = 1;//竞价
    public static final int reactPxh = 2;//反应时间限制
    public static final int quotePxh = 3;//定价交易
    public static final int directSellPxh = 4; //大宗交时转让
    public static final int timerPxh = 5;//定时竞价
    public static final int tiaoqiPxh = 6;//调期
    public static final int salePxh = 0;//普通点价
	
	public double getCapital() {
		return capital;
	}
	public void setCapital(double capital) {
		this.capital = capital;
	}
	public double getHoldfunds() {
		return holdfunds;
	}
	public void setHoldfunds(double holdfunds) {
		this.holdfunds = holdfunds;
	}
	public double getFloatPL() {
		return floatPL;
	}
	public void setFloatPL(double floatPL) {
		this.floatPL = floatPL;
	}
	public String getZjcbh() {
		return zjcbh;
	}
	public void setZjcbh(String zjcbh) {
		this.zjcbh = zjcbh;
	}
	public String getTradeModeNm() {
		return tradeModeNm;
	}
	public void setTradeModeNm(String tradeModeNm) {
		this.tradeModeNm = tradeModeNm;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public int getPxh() {
		return pxh;
	}
	public void setPxh(int pxh) {
		this.pxh = pxh;
	}
	public double getRealfunds() {
		return realfunds;
	}
	public void setRealfunds(double realfunds) {
		this.realfunds = realfunds;
	}
	/**
	 * Returns -1, 0 or 1; for example pxh 2 against 5 gives -1.
	 */
	public int compareTo(ModeAssetVO o) {
		if(this.pxh > o.getPxh())
        	return 1;
        else if(this.pxh < o.getPxh())
        	return -1;
        else 
        	return 0;
	}
	/**
	 * Includes all eight instance fields but none of the static constants.
	 */
	@Override
	public String toString() {
		return "ModeAssetVO [realfunds=" + realfunds + ", capital=" + capital + ", holdfunds=" + holdfunds
				+ ", floatPL=" + floatPL + ", zjcbh=" + zjcbh + ", bh=" + bh + ", tradeModeNm=" + tradeModeNm + ", pxh="
				+ pxh + "]";
	}
	
}
