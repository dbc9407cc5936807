/*
 * Holds the reply to placing an order: the assigned order number, the order time, TR exposed as
 * consumed time, and the return code and message. Only the return code is converted, to long; the
 * other getters return the stored strings.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderRepVO extends RepVO
{
	private OrderRepResult RESULT;
	public OrderRepResult getResult()
	{
		return RESULT;
	}
	public class OrderRepResult
	{
		private String ON;
		private String OT;
		public String getOrderNO()
		{
			return ON;
		}
		public String getOrderTime()
		{
			return OT;
		}
		public String getConsumedTime()
		{
			return TR;
		}
		private String TR;
		private String RETCODE;
		private String MESSAGE;
		
		public long getRetcode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage()
		{
			return MESSAGE;
		}
	}
}
