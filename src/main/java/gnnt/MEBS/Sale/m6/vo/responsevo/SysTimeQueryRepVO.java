/*
 * Holds a server time reply with the current time, the current date, the trade day and NUM, all
 * returned as the stored strings, so any date parsing is left to the caller. Only the return code
 * is converted, to long.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SysTimeQueryRepVO extends RepVO
{
	private SysTimeRepResult RESULT;
	public SysTimeRepResult getResult()
	{
		return RESULT;
	}
	public class SysTimeRepResult
	{
		private String CUT;
		private String CUD;
		private String TD;
		private String NUM;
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

		public String getCurrentTime()
		{
			return CUT;
		}

		public String getCurrentDate() {
			return CUD;
		}

		public String getTradeDay() {
			return TD;
		}

		public String getNum() {
			return NUM;
		}
	}
}
