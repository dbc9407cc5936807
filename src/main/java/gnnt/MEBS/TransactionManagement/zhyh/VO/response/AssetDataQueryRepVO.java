/*
 * Reply wrapper for the asset_data_query request. A Result holds a return code, a message and
 * three amounts, all stored as Strings. Only the code is converted, to a long through
 * StrConvertTool.strToLong; equity, total profit/loss and total loan are returned as raw text for
 * the caller to parse.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * M6资产查询（asset_data_query）的应答VO
 */
public class AssetDataQueryRepVO extends RepVO {
	private Result RESULT;

	/**
	 * Returns the field as it is; nothing here creates a Result, so it stays null until something
	 * fills it.
	 */
	public Result getResult() {
		return RESULT;
	}

	public class Result {
		private String RETCODE;
		private String MESSAGE;
		private String E;// 当前权益
		private String TPL;// 总盈亏
		private String TL;// 总货款

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getEquity() {
			return E;
		}

		public String getTotalProfitLoss() {
			return TPL;
		}

		public String getTotalLoan() {
			return TL;
		}
	}
}
