/*
 * Response body for posting a comment. RESULT carries the return code as text, which getRetCode
 * reads as a long, plus a message.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**************************
 * 综合研报统一接入接口
 * 用户评论发表接口
 **************************/
public class ZyhCommentResponseVO extends RepVO {
	//结果
	private ZyhCommentResult RESULT;

	public ZyhCommentResult getResult() {
		return RESULT;
	}

	//响应返回状态
	public class ZyhCommentResult {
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
