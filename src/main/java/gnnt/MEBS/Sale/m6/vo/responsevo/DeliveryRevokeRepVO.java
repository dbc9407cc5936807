/*
 * Holds a reply that has only a RESULT; getRetcode parses RETCODE to a long on each call and
 * getRetMessage returns MESSAGE unchanged.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DeliveryRevokeRepVO extends RepVO {

	private DeliveryRevokeResult RESULT;

	public DeliveryRevokeResult getResult() {
		return RESULT;
	}

	public class DeliveryRevokeResult {

		private String RETCODE;
		private String MESSAGE;

		/* 返回码 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/* 返回提示信息 */
		public String getRetMessage() {
			return MESSAGE;
		}

	}

}
