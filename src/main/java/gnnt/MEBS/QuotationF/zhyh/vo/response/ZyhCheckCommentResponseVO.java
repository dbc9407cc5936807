/*
 * Response body for the check on whether comments are enabled. RESULT holds the return code as a
 * string plus a message, and getRetCode turns the code into a long through StrConvertTool.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**************************
 * 综合研报统一接入接口
 * 是否开通评论查询接口
 **************************/
public class ZyhCheckCommentResponseVO extends RepVO {
	//结果
	private ZyhCheckCommentResult RESULT;

	public ZyhCheckCommentResult getResult() {
		return RESULT;
	}

	//响应返回状态
	public class ZyhCheckCommentResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
