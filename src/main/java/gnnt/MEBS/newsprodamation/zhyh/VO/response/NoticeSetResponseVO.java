/*
 * Reply of saving push settings: RESULT carries the return code and message, and getRetCode turns
 * the code string into a long through StrConvertTool.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 保存推送设置(getnoticeset)的底层应答信息
 */
public class NoticeSetResponseVO extends RepVO {
	private NoticeSetResult RESULT;

	public NoticeSetResult getResult() {
		return RESULT;
	}

	public class NoticeSetResult {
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
