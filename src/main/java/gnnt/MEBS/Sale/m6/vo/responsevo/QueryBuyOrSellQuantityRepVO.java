/*
 * Holds the reply to a buy or sell quantity query: one RESULT block whose Q string getQuantity
 * converts to double, plus the return code converted to long and the message as stored.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryBuyOrSellQuantityRepVO extends RepVO
{
	private QueryBuyOrSellQuantityRepResult RESULT;

	public QueryBuyOrSellQuantityRepResult getResult()
	{
		return RESULT;
	}
	
	public class QueryBuyOrSellQuantityRepResult
	{
		private String Q;

		public double getQuantity()
		{
			return StrConvertTool.strToDouble(Q);
		}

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
