package gnnt.MEBS.TransactionManagement.zhyh.enumKey;

/**
 * 交易系统版本：M3 旧版交易系统，M6 新版交易系统
 */
public enum E_TradeModeVersion {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	Trade_M3, Trade_M6
}
