/*
 * Holds only a RESULT with RETCODE and MESSAGE, exposed both as public fields and through getters,
 * with RETCODE parsed to a long by the RHVListView StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

public class ConfirmDispatchFeeRepVO extends RepVO {
	public ConfirmDispatchFee RESULT;

	public ConfirmDispatchFee getResult() {
		return RESULT;
	}

	public class ConfirmDispatchFee {
		public String RETCODE;
		public String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
