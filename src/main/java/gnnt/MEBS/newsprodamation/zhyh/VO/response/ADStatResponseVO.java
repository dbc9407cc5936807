/*
 * Reply of the ad click count request: RESULT holds the return code and message as strings, and
 * getRetCode turns the code into a long through StrConvertTool.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 广告点击计数(adstat)的底层应答信息
 */
public class ADStatResponseVO extends RepVO {
	private ADStatResult RESULT;

	public ADStatResult getResult() {
		return RESULT;
	}

	public class ADStatResult {
		private String RETCODE;//返回码
		private String MESSAGE;//返回的说明信息

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
