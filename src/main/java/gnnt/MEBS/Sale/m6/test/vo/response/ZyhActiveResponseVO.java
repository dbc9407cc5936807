/*
 * Holds an activation response. Its RESULT block carries the return code, converted to long on
 * read, the message, and the PINSCODE string returned by getPinCode.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveResponseVO extends RepVO {

	private ActiveResult RESULT;

	public class ActiveResult {
		private String RETCODE;
		private String MESSAGE;
		private String PINSCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getPinCode() {
			return PINSCODE;
		}
	}

	public ActiveResult getResult() {
		return RESULT;
	}
}
