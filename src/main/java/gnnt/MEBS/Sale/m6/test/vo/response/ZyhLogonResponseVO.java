/*
 * Holds a logon response. RESULT carries the return code, message, user ID, name, phone, mail and
 * PINSCODE. Only the return code is converted. setPinsCode is the single setter, so callers can
 * replace the PIN code after the response is filled.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogonResponseVO extends RepVO {

	private LogonResult RESULT;

	public class LogonResult {
		private String RETCODE;
		private String MESSAGE;
		private String USERID;
		private String NAME;
		private String PHONE;
		private String MAIL;
		private String PINSCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getUserID() {
			return USERID;
		}
		
		public String getName() {
			return NAME;
		}
		
		public String getPhone() {
			return PHONE;
		}
		
		public String getMail() {
			return MAIL;
		}
		
		public String getPinsCode() {
			return PINSCODE;
		}
		
		public void setPinsCode(String pinsCode) {
			PINSCODE = pinsCode;
		}
	}

	public LogonResult getResult() {
		return RESULT;
	}
}
