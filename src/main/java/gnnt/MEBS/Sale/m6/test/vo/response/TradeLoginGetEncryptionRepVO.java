/*
 * Holds the response to a login encryption request. It carries the return code and message plus
 * two strings, ENCRYPTION and VALIDATEENCRYPT, which are exposed through getDLJMC and getJYJMC and
 * their setters.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TradeLoginGetEncryptionRepVO extends RepVO {

	private UserLoginResult RESULT;

	public class UserLoginResult {
		private String RETCODE;
		private String MESSAGE;
		private String ENCRYPTION;
		private String VALIDATEENCRYPT;

		/**
		 * getRetcode converts RETCODE to long, while getRETCODE returns the raw string that
		 * setRETCODE changes.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getRETCODE() {
			return RETCODE;
		}

		public void setRETCODE(String rETCODE) {
			RETCODE = rETCODE;
		}

		public String getDLJMC() {
			return ENCRYPTION;
		}

		public void setDLJMC(String dLJMC) {
			ENCRYPTION = dLJMC;
		}

		public String getJYJMC() {
			return VALIDATEENCRYPT;
		}

		public void setJYJMC(String jYJMC) {
			VALIDATEENCRYPT = jYJMC;
		}
	}

	public UserLoginResult getResult() {
		return RESULT;
	}
}
