package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 交易管理模块需要的信息
 */
public class TradeManagerVO {

	/**
	 * 市场列表中的一项市场信息
	 */
	public static class IMarketInfo {
		private String ID;
		private String NAME;
		private String ST;
		private String SORT;
		private String LOGO;

		/**
		 * @return 返回市场ID
		 */
		public int getMarketID() {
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
		 * @return 市场状态，1：正常交易中，2:已休市；3:未开市；4：禁止交易
		 */
		public int getState() {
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
			try {
				return Integer.parseInt(SORT);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return 0;
		}

		public void setMarketID(int marketID) {
			this.ID = String.valueOf(marketID);
		}

		public void setMarketName(String name) {
			this.NAME = name;
		}

		public void setLogo(String logo) {
			this.LOGO = logo;
		}
	}
}
