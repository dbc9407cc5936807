/*
 * Reply to a request that deletes an issue purchase, reporting only a status: a return code parsed
 * to long on each call and the message text.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueDeletePurchaseRepVO extends RepVO {
	private IssueDeletePurchaseResult RESULT;

	public IssueDeletePurchaseResult getResult() {
		return RESULT;
	}

	public class IssueDeletePurchaseResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
