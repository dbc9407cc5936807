/*
 * Reply carrying a single label. RESULT gives the return code parsed to long, the message, and the
 * L text, which getLabelled hands back unparsed.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetLabelledRepVO extends RepVO {
	private GetLabelledResult RESULT;

	public GetLabelledResult getResult() {
		return RESULT;
	}

	public class GetLabelledResult {
		private String RETCODE;
		private String MESSAGE;
		private String L;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getLabelled() {
			return L;
		}
	}
}
