package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * 交易管理模块需要的信息
 */
public class TradeManagerVO {

	/**
	 * 市场列表中的一项市场信息，与资讯公告模块的市场信息相同
	 */
	public static class IMarketInfo extends NewsNoticeVO.MarketInfo {
	}
}
