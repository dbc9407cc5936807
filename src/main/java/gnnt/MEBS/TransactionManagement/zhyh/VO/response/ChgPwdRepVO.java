/*
 * Reply wrapper for change_password. Its Result keeps the return code as a String, turned into a
 * long by StrConvertTool.strToLong on each read, plus the message text.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 修改密码（change_password）的应答VO
 */
public class ChgPwdRepVO extends RepVO {
	private Result RESULT;

	public Result getResult() {
		return RESULT;
	}

	public class Result {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
