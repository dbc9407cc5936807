/*
 * Holds a reply with a single RESULT and no list; getRetcode parses RETCODE to a long and
 * getRetMessage returns MESSAGE as received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DeliverySureRepVO extends RepVO {

	private DeliverySureResult RESULT;

	public DeliverySureResult getResult() {
		return RESULT;
	}

	public class DeliverySureResult {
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
