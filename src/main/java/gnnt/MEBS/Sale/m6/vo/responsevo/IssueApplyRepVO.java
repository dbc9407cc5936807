/*
 * Reply to an issue application that reports only a status: a return code parsed to long on each
 * call and the message text.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssueApplyRepVO extends RepVO {
	private IssueApplyResult RESULT;

	public IssueApplyResult getResult() {
		return RESULT;
	}

	public class IssueApplyResult {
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
