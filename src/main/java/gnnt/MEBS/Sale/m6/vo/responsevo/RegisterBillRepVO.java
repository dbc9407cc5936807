/*
 * Holds the result of a bill registration request as public RETCODE and MESSAGE strings, and
 * getRetcode converts the code to long through the RHVListView StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

public class RegisterBillRepVO extends RepVO
{
	public RegisterBillResult RESULT;
	public RegisterBillResult getResult()
	{
		return RESULT;
	}
	
	public class RegisterBillResult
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
