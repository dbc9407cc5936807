/*
 * Carries one market's name, id, logo, sort and state numbers, and a flag for M6 support that is
 * set from a string. It is Serializable with a fixed serialVersionUID.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import java.io.Serializable;

/**
 * 不同市场对模型的支持度
 */
public class MarketVO implements Serializable {

	/**
	 * A fixed id keeps Java serialization from rejecting stored instances when the class is
	 * recompiled with a compatible field layout.
	 */
	private static final long serialVersionUID = 6034133103109283414L;

	private String marketNM;
	private String marketId;
	private String logo;

	private int sort;
	private int state;
	private long searchPxh;	
	private String hqi;
	
	private boolean isSupportM6 = false;
	

	public String getMarketNM() {
		return this.marketNM;
	}

	public void setMarketNM(String marketNM) {
		this.marketNM = marketNM;
	}

	public String getMarketId() {
		return this.marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}


	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getSort() {
		return this.sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getState() {
		return this.state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getHqi() {
		return this.hqi;
	}

	public void setHqi(String hqi) {
		this.hqi = hqi;
	}

	public long getSearchPxh() {
		return searchPxh;
	}

	public void setSearchPxh(long searchPxh) {
		this.searchPxh = searchPxh;
	}

	public boolean isSupportM6() {
		return isSupportM6;
	}

	/**
	 * Only the exact string "Y" turns support on; "y", "N", null or anything else sets it false,
	 * and calling equals on the literal avoids a NullPointerException for null.
	 */
	public void setSupportM6(String isMod6) {
		if ("Y".equals(isMod6)) {
			this.isSupportM6 = true;
		} else {
			this.isSupportM6 = false;
		}
	}

}
