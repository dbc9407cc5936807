/*
 * Holds a submit reply: the return code converted to long, the message, and L, which getLabelled
 * returns unconverted.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class SubmitSumRepVO extends RepVO
{
	private SubmitSumResult RESULT;
	
	public SubmitSumResult getResult(){
		return RESULT;
	}
	
	public class SubmitSumResult{
		private String RETCODE;
		private String MESSAGE;
		private String L;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
		
		public String getLabelled(){
			return L;
		}
	}
}
