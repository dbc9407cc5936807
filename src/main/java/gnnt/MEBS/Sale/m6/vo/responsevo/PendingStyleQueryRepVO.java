/*
 * Holds feature flags and URLs in one RESULT block. Each is* method reads its string as an int and
 * yields true only when that int equals 1. getStoreURL and getDeliveryURL return SHC and DLVR as
 * stored.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class PendingStyleQueryRepVO extends RepVO
{
	private PendingStyleQueryResult RESULT;

	public PendingStyleQueryResult getResult()
	{
		return RESULT;
	}
	
	public class PendingStyleQueryResult
	{
		private String RETCODE;
		
		private String MESSAGE;

		private String PZD;

		private String BPS;
		
		private String DLVR;
		
		private String HCQ;

		private String SHC;

		private String TS;
		
		public long getRetcode()
		{
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage()
		{
			return MESSAGE;
		}
		
		public boolean isSupportBatchPicking()
		{
			return StrConvertTool.strToInt(PZD) == 1 ? true : false;
		}

		public boolean isSupportBuy() {
			return (StrConvertTool.strToInt(BPS) == 1);
		}
		
		public boolean isHaveQuotation() {
			// Unlike isSupportBuy, this passes 1 as a second argument to strToInt, and
			// isNanFangMode passes 0.
			return (StrConvertTool.strToInt(HCQ, 1) == 1);
		}

		public String getStoreURL() {
			return SHC;
		}

		public boolean isNanFangMode(){
			return (StrConvertTool.strToInt(TS, 0) == 1);
		}

		public String getDeliveryURL() {
			return DLVR;
		}

	}

}
