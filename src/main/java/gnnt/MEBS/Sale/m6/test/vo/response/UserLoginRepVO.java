/*
 * Holds a user login response in one RESULT block. It carries the return code and message plus
 * login details: module ID, last time and IP, name, trader ID and a random key. Only getRetcode
 * converts its value. Flags such as CHG_PWD and HAS_P come back as raw strings for the caller to
 * interpret.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLoginRepVO extends RepVO {

	private UserLoginResult RESULT;

	public class UserLoginResult {
		private String RETCODE;
		private String MESSAGE;
		private String MODULE_ID;
		private String LAST_TIME;
		private String LAST_IP;
		private String CHG_PWD;
		private String HAS_P;
		private String NAME;
		private String U;
		private String RANDOM_KEY;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getModuleID() {
			return MODULE_ID;
		}

		public String getLastTime() {
			return LAST_TIME;
		}

		public String getLastIP() {
			return LAST_IP;
		}

		public String getChangePwd() {
			return CHG_PWD;
		}

		public String getName() {
			return NAME;
		}

		public String getHasPwd() {
			return HAS_P;
		}

		public String getTraderId() {
			return U;
		}

		public String getRandomKey() {
			return RANDOM_KEY;
		}
	}

	public UserLoginResult getResult() {
		return RESULT;
	}
}
