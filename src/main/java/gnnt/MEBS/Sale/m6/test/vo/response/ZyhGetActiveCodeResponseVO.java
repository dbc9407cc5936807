/*
 * Holds the response to an activation-code request: a RESULT block with a return code converted to
 * long on read and a plain message.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeResponseVO extends RepVO {

	private GetActiveCodeResult RESULT;

	public class GetActiveCodeResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public GetActiveCodeResult getResult() {
		return RESULT;
	}
}
