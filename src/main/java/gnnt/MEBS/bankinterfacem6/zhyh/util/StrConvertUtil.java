/*
 * Holds trade-mode and fund-pool codes and checks whether a trade mode belongs to a fund pool. The
 * two code sets overlap in value, with "10", "11" and "12" appearing in both with different
 * meanings. A constant must therefore be compared only against the matching kind of code.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/** 字符串转换工具类 */
public class StrConvertUtil {
	/** 自有 */
	public static final String FUND_POOL_ZIIN = "0";
	/** 转让 */
	public static final String TRADE_MODE_SALE = "10";
	/** 定价买入 */
	public static final String FUND_POOL_QUOTE = "10";
	public static final String TRADE_MODE_QUOTE = "3";
	public static final String FUND_POOL_TIMEBARGAIN = "11";
	public static final String TRADE_MODE_TIMEBARGAIN = "4";
	/** 直接卖出 */
	public static final String FUND_POOL_DIRECT_SELL = "11";
	public static final String TRADE_MODE_DIRECT_SELL = "12";
	/** 互换 */
	public static final String FUND_POOL_RECT = "12";
	public static final String TRADE_MODE_RECT = "11";
	/** 发行 */
	public static final String FUND_POOL_ISSUE = "99";
	public static final String TRADE_MODE_ISSUE = "1";

	/**
	 * Double 保留两位小数，String 返回
	 * @param str
	 * @return
	 */
	public static String fmtDoublen(String str){
		// Double.parseDouble throws on null or non-numeric input; for example, "3.5" becomes 3.5
		// before StrConvertTool formats it.
		return StrConvertTool.fmtDoublen(Double.parseDouble(str), 2);
	}

	/**
	 * 类型对应的资金池
	 * @param tradeMode 类型
	 * @param fundsType 资金池
	 * @return
	 */
	public static boolean tradeMode2FundPool(String tradeMode, String fundsType){
		// True for exactly six pairs, for example ("3", "10") and ("1", "99"). Modes "1" and "10"
		// both map to pool "99". tradeMode is dereferenced first, so it must not be null.
		if(tradeMode.equals(TRADE_MODE_ISSUE) && fundsType.equals(FUND_POOL_ISSUE)) {
			return true;
		}
		if(tradeMode.equals(TRADE_MODE_QUOTE) && fundsType.equals(FUND_POOL_QUOTE)) {
			return true;
		}
		if(tradeMode.equals(TRADE_MODE_SALE) && fundsType.equals(FUND_POOL_ISSUE)) {
			return true;
		}
		if(tradeMode.equals(TRADE_MODE_TIMEBARGAIN) && fundsType.equals(FUND_POOL_TIMEBARGAIN)) {
			return true;
		}
		if(tradeMode.equals(TRADE_MODE_RECT) && fundsType.equals(FUND_POOL_RECT)) {
			return true;
		}
		if(tradeMode.equals(TRADE_MODE_DIRECT_SELL) && fundsType.equals(FUND_POOL_DIRECT_SELL)) {
			return true;
		}
		return false;
	}

}
