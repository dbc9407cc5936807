/*
 * Reply carrying a selected number. RESULT gives the return code parsed to long, the message, and
 * SN, which getSelectNum returns as stored text rather than as a number.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetSelectNumRepVO extends RepVO {
	private GetSelectNumResult RESULT;

	public GetSelectNumResult getResult() {
		return RESULT;
	}

	public class GetSelectNumResult {
		private String RETCODE;
		private String MESSAGE;
		private String SN;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getSelectNum() {
			return SN;
		}
	}
}
