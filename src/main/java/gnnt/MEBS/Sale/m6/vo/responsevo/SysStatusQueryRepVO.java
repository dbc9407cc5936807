/*
 * Holds a system status reply: the return code as long, the message, and SS, which getSysStatus
 * converts to short as the only typed view of the status.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SysStatusQueryRepVO extends RepVO
{
	private SysStatusQueryResult RESULT;

	public SysStatusQueryResult getResult()
	{
		return RESULT;
	}
	
	public class SysStatusQueryResult
	{
		private String RETCODE;
		private String MESSAGE;
		private String SS;
		
		public long getRetcode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}

		public short getSysStatus()
		{
			return StrConvertTool.strToShort(SS);
		}
	}
}
