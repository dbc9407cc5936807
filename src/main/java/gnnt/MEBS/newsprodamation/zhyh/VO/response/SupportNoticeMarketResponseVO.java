/*
 * Reply listing the markets that support notices: RESULT carries the return code, the message and
 * the market IDs as one string, which getMarketListString returns unsplit.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 获取支持公告的市场(supportnoticemarket)的底层应答信息
 */
public class SupportNoticeMarketResponseVO extends RepVO {
	private SupportNoticeResult RESULT;

	public SupportNoticeResult getResult() {
		return RESULT;
	}

	public class SupportNoticeResult {
		private String RETCODE;//返回码
		private String MESSAGE;//返回的说明信息
		private String MARKETIDS;//支持公告的市场ID，逗号分隔，如 "1,2,5"

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getMarketListString() {
			return MARKETIDS;
		}
	}
}
