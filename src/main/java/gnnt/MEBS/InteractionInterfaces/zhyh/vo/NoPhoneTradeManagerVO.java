/*
 * Describes one market for the no-phone trade flow: its id, name, logo, file server, two
 * front-machine URLs, a registration URL and an M6 support flag, plus two lists of trade modes.
 * NoPhoneTradeModeVO entries name a mode and its module, while NoPhoneTradeModeUrlVO entries give
 * a mode's trade name, URL and type. tradeModeId is the one field both carry. All values are plain
 * fields behind getters and setters with no checks.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.List;

public class NoPhoneTradeManagerVO {
	private String marketId; //市场id
	private String marketNm; //市场名称
	private String logo; //市场图标
	private String fileServerURL; //资源服务器
	private String zyhFrontMachineURL; //交易前置url(留用)
	private String zhyhFrontMachineURL; //交易前置url（综合业务）
	private String addUrl; // 手机端注册地址
	/**
	 * Starts false; isSupportM6 and setSupportM6 form the JavaBeans property supportM6.
	 */
	private boolean isSupportM6; // 判断是否支持M6
	
	/**
	 * Both lists stay null until set, and the setters keep the very list passed in rather than a
	 * copy.
	 */
	private List<NoPhoneTradeModeVO> noPhoneTradeModeVOs;
	private List<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;
		
	public String getAddUrl() {
		return addUrl;
	}

	public void setAddUrl(String addUrl) {
		this.addUrl = addUrl;
	}

	public boolean isSupportM6() {
		return isSupportM6;
	}
	
	public void setSupportM6(boolean isSupportM6) {
		this.isSupportM6 = isSupportM6;
	}

	public String getMarketId() {
		return marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public String getMarketNm() {
		return marketNm;
	}
	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getFileServerURL() {
		return fileServerURL;
	}
	public void setFileServerURL(String fileServerURL) {
		this.fileServerURL = fileServerURL;
	}
	public String getZyhFrontMachineURL() {
		return zyhFrontMachineURL;
	}
	public void setZyhFrontMachineURL(String zyhFrontMachineURL) {
		this.zyhFrontMachineURL = zyhFrontMachineURL;
	}
	public String getZhyhFrontMachineURL() {
		return zhyhFrontMachineURL;
	}
	public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
		this.zhyhFrontMachineURL = zhyhFrontMachineURL;
	}
	public List<NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
		return noPhoneTradeModeVOs;
	}
	public void setNoPhoneTradeModeVOs(
			List<NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
		this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
	}
	public List<NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
		return noPhoneTradeModeUrlVOs;
	}
	public void setNoPhoneTradeModeUrlVOs(
			List<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
		this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
	}
	
	/**
	 * An inner, not static, class: each instance belongs to an enclosing NoPhoneTradeManagerVO and
	 * is created as outer.new NoPhoneTradeModeVO().
	 */
	public class NoPhoneTradeModeVO{
		private String tradeModeId;
		private String name;
		private String moduleId;
		
		public String getTradeModeId() {
			return tradeModeId;
		}
		public void setTradeModeId(String tradeModeId) {
			this.tradeModeId = tradeModeId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getModuleId() {
			return moduleId;
		}
		public void setModuleId(String moduleId) {
			this.moduleId = moduleId;
		}
	}
	
	/**
	 * Also an inner class tied to an enclosing NoPhoneTradeManagerVO; it shares the tradeModeId
	 * field with NoPhoneTradeModeVO.
	 */
	public class NoPhoneTradeModeUrlVO{
		private String tradeModeId;
		private String tradeName;
		private String tradeUrl;
		private String tradeType;
		
		public String getTradeModeId() {
			return tradeModeId;
		}
		public void setTradeModeId(String tradeModeId) {
			this.tradeModeId = tradeModeId;
		}
		public String getTradeName() {
			return tradeName;
		}
		public void setTradeName(String tradeName) {
			this.tradeName = tradeName;
		}
		public String getTradeUrl() {
			return tradeUrl;
		}
		public void setTradeUrl(String tradeUrl) {
			this.tradeUrl = tradeUrl;
		}
		public String getTradeType() {
			return tradeType;
		}
		public void setTradeType(String tradeType) {
			this.tradeType = tradeType;
		}
	}
}
