/*
 * Reply to a maximum purchase quantity query. RESULT holds the return code, the message and MAQ.
 * getMaxQuantity parses MAQ to double on each call, the same type as the quantities in the
 * issue-commodity records.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class IssuePurchaseMaxQtyQueryRepVO extends RepVO {
	private IssuePurchaseMaxQtyResult RESULT;

	public IssuePurchaseMaxQtyResult getResult() {
		return RESULT;
	}

	public class IssuePurchaseMaxQtyResult {
		private String RETCODE;
		private String MESSAGE;
		private String MAQ;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public double getMaxQuantity() {
			return StrConvertTool.strToDouble(MAQ);
		}
	}
}
