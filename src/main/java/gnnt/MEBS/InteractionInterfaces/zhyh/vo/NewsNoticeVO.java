/*
 * Holds the news and notice start-up data: session values, front-machine and information URLs for
 * two systems, a system type, name and logo, social-platform app ids, and a list of markets. Each
 * MarketInfo keeps its values as raw strings and turns the numeric ones into ints only when they
 * are read, returning 0 when a value does not parse. Its compareTo lets a market list be sorted by
 * the sort value.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.List;

/**
 * 有关新闻和公告的信息
 */
public class NewsNoticeVO {
	private String pinscode;
	private long sessionID;
	private String fileServiceURL;

	private String npInformationURL; // 农批信息版
	private String npFrontMachineURL; // 农批前置机版
	private String zhyhFrontMachineURL; // 综合业务系统前置机版
	private String zhyhInformationURL; // 综合业务系统信息版
	private String userID; // 交易商组织
	private int type; // 0-农批,1-综合业务
	private String typeName; // 系统名称
	private int logo; // logo图标
	private String logoURL; // logo图标
	private List<MarketInfo> allMarketList; // 所有市场列表
	private String qqAppId; //qq平台的appId
	private String weixinAppId; //微信平台的appId
	private String weiboAppId; //微博平台的appId

	public String getPinscode() {
		return pinscode;
	}

	public void setPinscode(String pinscode) {
		this.pinscode = pinscode;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getFileServiceURL() {
		return fileServiceURL;
	}

	public void setFileServiceURL(String fileServiceURL) {
		this.fileServiceURL = fileServiceURL;
	}

	public String getNpInformationURL() {
		return npInformationURL;
	}

	public void setNpInformationURL(String npInformationURL) {
		this.npInformationURL = npInformationURL;
	}

	public String getNpFrontMachineURL() {
		return npFrontMachineURL;
	}

	public void setNpFrontMachineURL(String npFrontMachineURL) {
		this.npFrontMachineURL = npFrontMachineURL;
	}

	public String getZhyhFrontMachineURL() {
		return zhyhFrontMachineURL;
	}

	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}

	public String getZhyhInformationURL() {
		return zhyhInformationURL;
	}

	public void setZhyhInformationURL(String zhyhInformationURL) {
		this.zhyhInformationURL = zhyhInformationURL;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getLogo() {
		return logo;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public List<MarketInfo> getAllMarketList() {
		return allMarketList;
	}

	public void setAllMarketList(List<MarketInfo> allMarketList) {
		this.allMarketList = allMarketList;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getWeixinAppId() {
		return weixinAppId;
	}

	public void setWeixinAppId(String weixinAppId) {
		this.weixinAppId = weixinAppId;
	}

	public String getWeiboAppId() {
		return weiboAppId;
	}

	public void setWeiboAppId(String weiboAppId) {
		this.weiboAppId = weiboAppId;
	}

	/**
	 * 市场列表中的一项市场信息
	 */
	 public static class MarketInfo implements Comparable<MarketInfo> {
		/**
		 * Values are held as strings under upper-case names; getMarketID, getState and getSort
		 * parse ID, ST and SORT each time they are called.
		 */
		private String ID;
		private String NAME;
		private String ST;
		private String SORT;
		private String LOGO;
		private String MURL;
		private String AURL;
		private String HQI;
		
		/**
		 * Defaults to "Y", so a market is shown unless setIsShow stores some other value.
		 */
		private String ISSHOW = "Y";
		
		/**
		 * @return 返回市场ID
		 */
		public int getMarketID() {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so either case prints the stack trace and falls through to 0; for example ID
			// "12" gives 12 and "abc" gives 0.
			try {
				return Integer.parseInt(ID);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		/**
		 * @return 市场名称
		 */
		public String getName() {
			return NAME;
		}
		
		/**
		 * @return logo图标
		 */
		public String getLogo() {
			return LOGO;
		}
		
		/**
		 * @return 市场介绍网址
		 */
		public String getMarketInfoURL() {
			return MURL;
		}
		
		/**
		 * @return 市场的申请地址
		 */
		public String getAddURL() {
			return AURL;
		}
		
		/**
		 * @return 市场状态，1：正常交易中，2:已休市；3:未开市；4：禁止交易
		 */
		public int getState() {
			// Parsed the same way as the ID, so an unparsable or null ST yields 0, which is not
			// one of the states listed above.
			try {
				return Integer.parseInt(ST);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		/**
		 * @return 市场排序，数值
		 */
		public int getSort() {
			// An unparsable SORT also gives 0, which places that market among those with sort 0
			// when compareTo orders the list.
			try {
				return Integer.parseInt(SORT);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		public void setMarketID(int marketID) {
			// Stored back as text, so 7 becomes "7" and getMarketID reads it back as 7.
			this.ID = String.valueOf(marketID);
		}
		
		public void setMarketName(String name) {
			this.NAME = name;
		}
		
		/**
		 * @return 市场前置H5版
		 */
		public String getHQI() {
			return HQI;
		}

		public void setLogo(String logo) {
			LOGO = logo;
		}
		
		public void setHQI(String hqi) {
			HQI = hqi;
		}
		
		public boolean getIsShow() {
			// Only the exact upper-case "Y" counts; "y", "N" or null all give false.
			return "Y".equals(ISSHOW) ? true : false;
		}
		
		public void setIsShow(String isShow) {
			ISSHOW = isShow;
		}
		
		@Override
		public int compareTo(MarketInfo another) {
			// Orders markets by ascending sort: if the other market's sort is larger, this one
			// comes first with -1, otherwise 1 is returned, so sorts 5 and 2 put the market with 2
			// ahead.
			return another.getSort() > this.getSort() ? -1 : 1 ;
		}
		
		@Override
		public String toString() {
			// Shows only ID and NAME, leaving the other fields out of logs.
			return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
		}
	}
}
