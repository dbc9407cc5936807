/*
 * Holds the logoff response: one RESULT block whose return code is converted to long on read and
 * whose message is returned unchanged.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLogoffRepVO extends RepVO {

	private UserLogoffResult RESULT;

	public class UserLogoffResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public UserLogoffResult getResult() {
		return RESULT;
	}
}
