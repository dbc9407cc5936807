/*
 * Reply to an interval-number request. RESULT holds the status code and message plus two whole
 * numbers, MN and C. getMaxNumber and getCutNumber parse them to long on each call, the same width
 * as the return code.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetIntervalNumRepVO extends RepVO {
	private GetIntervalNumResult RESULT;

	public GetIntervalNumResult getResult() {
		return RESULT;
	}

	public class GetIntervalNumResult {
		private String RETCODE;
		private String MESSAGE;
		private String MN;
		private String C;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public long getMaxNumber() {
			return StrConvertTool.strToLong(MN);
		}

		public long getCutNumber() {
			return StrConvertTool.strToLong(C);
		}
	}
}
