/*
 * Reply to a hold-to-score fee application that carries only a status. RESULT holds the return
 * code, parsed to long on each call, and the message text.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class HoldToScoreFeeApplyRepVO extends RepVO {
	private HoldToScoreFeeApplyResult RESULT;

	public HoldToScoreFeeApplyResult getResult() {
		return RESULT;
	}

	public class HoldToScoreFeeApplyResult {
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
