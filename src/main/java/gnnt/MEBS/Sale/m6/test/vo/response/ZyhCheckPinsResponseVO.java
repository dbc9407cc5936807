/*
 * Holds the response to a PIN check. The RESULT block gives the return code and message plus user
 * ID, name, phone, mail and source. Only RETCODE and SOURCE are converted on read, to long and to
 * int; the rest are returned as raw strings.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCheckPinsResponseVO extends RepVO {

	private CheckPinsResult RESULT;

	public class CheckPinsResult {
		private String RETCODE;
		private String MESSAGE;
		private String USERID;
		private String NAME;
		private String PHONE;
		private String MAIL;
		private String SOURCE;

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
		
		public int getSource() {
			return StrConvertTool.strToInt(SOURCE);
		}
		
		@Override
		public String toString() {
			// Prints the raw fields, so RETCODE and SOURCE appear as received rather than
			// converted.
			return "CheckPinsResult [RETCODE=" + RETCODE + ", MESSAGE=" + MESSAGE + ", USERID=" + USERID + ", NAME=" + NAME + ", PHONE=" + PHONE + ", MAIL=" + MAIL + ", SOURCE=" + SOURCE + "]";
		}
		
	}

	public CheckPinsResult getResult() {
		return RESULT;
	}
}
