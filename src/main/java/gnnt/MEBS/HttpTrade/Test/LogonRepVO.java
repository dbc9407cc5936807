/*
 * Carries the logon reply in the test package: a single LogonResult with the return code and
 * message plus further logon fields, all held as strings.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * logon协议返回
 */
public class LogonRepVO extends RepVO {

	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}

	public class LogonResult {
		private String RETCODE;
		private String MESSAGE;
		private String MODULE_ID;
		private String TYPE;
		private String LAST_TIME;
		private String LAST_IP;
		private String CHG_PWD;
		private String NAME;
		private String RANDOM_KEY;

		// 返回码，成功时为会话号
		public long getRetCode() {
			// The code is parsed to a long on every call, so a session number beyond the int range
			// still fits.
			return StrConvertTool.strToLong(RETCODE);
		}

		// 返回信息
		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
