/*
 * Holds only the return code and message of an outbound-bill request; getRetcode converts RETCODE
 * to long.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

public class OutBillRepVO extends RepVO
{
	public OutBillResult RESULT;
	public OutBillResult getResult()
	{
		return RESULT;
	}
	
	public class OutBillResult
	{
		public String RETCODE;
		public String MESSAGE;
		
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
