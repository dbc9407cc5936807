/*
 * Holds only the return code and message of a bill separation request; getRetcode converts RETCODE
 * to long through the RHVListView StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

public class SeparateBillRepVO extends RepVO
{
	public SeparateBillResult RESULT;
	public SeparateBillResult getResult()
	{
		return RESULT;
	}
	
	public class SeparateBillResult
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
