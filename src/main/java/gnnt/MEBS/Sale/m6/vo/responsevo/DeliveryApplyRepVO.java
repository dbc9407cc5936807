/*
 * Holds a reply that has only a RESULT, whose getRetcode parses RETCODE to a long and whose
 * getRetMessage returns MESSAGE as received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DeliveryApplyRepVO extends RepVO {

	private DeliveryApplyResult RESULT;

	public DeliveryApplyResult getResult() {
		return RESULT;
	}

	public class DeliveryApplyResult {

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
