/*
 * Reply wrapper for marketlogoninfo. Its Result keeps the return code as a String, converted to a
 * long by StrConvertTool.strToLong when read, alongside the message.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 登录成功通知市场登录信息（marketlogoninfo）的应答VO
 */
public class MarketLogonInfoResponseVO extends RepVO {
	private Result RESULT;

	public Result getResult() {
		return RESULT;
	}

	public class Result {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
