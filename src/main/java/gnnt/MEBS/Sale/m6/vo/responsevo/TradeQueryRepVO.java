/*
 * Holds a trade query reply. RESULT has the return code, the message, the total record count and a
 * query flag, and RESULTLIST.REC lists one M_TradeInfo per trade. Each trade record stores every
 * value as a string. The getters convert the order number to long, side and trade type to short,
 * order type to int, and prices, quantity, profit and fee amounts to double. The trade number,
 * times, commodity ID and pending fields stay strings.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeQueryRepVO extends RepVO
{
	private TradeQueryResult RESULT;
	
	public TradeQueryResult getResult()
	{
		return RESULT;
	}
	
	private TradeQueryResultList RESULTLIST;

	public TradeQueryResultList getResultList()
	{
		return RESULTLIST;
	}


	public class TradeQueryResult
	{
		private String TC;
		private String REW;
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
		public int getTotalRecords()
		{
			return StrConvertTool.strToInt(TC);
		}
		public int getQueryFlag() {
			// Passes 1 as a second argument to strToInt, unlike getTotalRecords.
			return StrConvertTool.strToInt(REW, 1);
		}
	}

	public class TradeQueryResultList
	{	
		private ArrayList<M_TradeInfo> REC;
	
		public ArrayList<M_TradeInfo> getTradeInfoList()
		{
			return REC;
		}
	}

	public class M_TradeInfo implements Comparable<M_TradeInfo>
	{	
		private String TN;
		private String ON;
		private String TI;
		private String TY;
		private String COI;
		private String TP;
		private String TPM;
		private String TQ;
		private String OP;
		private String CPL;
		private String TF;
		private String CAT;
		private String ACF;
		private String WF;
		private String IF;
		private String TRF;
		
		private String TT;
		private String PI;
		private String OT;
		private String PON;
		
		/**
		 * Kept as a string, but compareTo parses it with Long.parseLong, so a value that is not a
		 * decimal long fails there with NumberFormatException.
		 */
		public String getTradeNO()
		{
			return TN;
		}
		/**
		 * Converted to long here, whereas the order reply types in this package return their order
		 * number as a string.
		 */
		public long getOrderNO()
		{
			return StrConvertTool.strToLong(ON);
		}
		public String getTradeTime()
		{
			return TI;
		}
		public short getBuySell()
		{
			return StrConvertTool.strToShort(TY);
		}
		public String getCommodityID()
		{
			return COI;
		}
		public double getTradePrice()
		{
			return StrConvertTool.strToDouble(TP);
		}
		public double getTradeHK()
		{
			return StrConvertTool.strToDouble(TPM);
		}
		public double getTradeQuantity()
		{
			return StrConvertTool.strToDouble(TQ);
		}
		public double getOrderPrice()
		{
			return StrConvertTool.strToDouble(OP);
		}
		public double getSellPL()
		{
			return StrConvertTool.strToDouble(CPL);
		}
		public double getTradeFee()
		{
			return StrConvertTool.strToDouble(TF);
		}
		public double getSellCAT()
		{
			return StrConvertTool.strToDouble(CAT);
		}
		public double getChargeFees()
		{
			return StrConvertTool.strToDouble(ACF);
		}
		public double getStorageFee()
		{
			return StrConvertTool.strToDouble(WF);
		}
		
		public double getInsuranceFee()
		{
			return StrConvertTool.strToDouble(IF);
		}
		
		public double getTrusteeFee()
		{
			return StrConvertTool.strToDouble(TRF);
		}
		public short getTradeType()
		{
			return StrConvertTool.strToShort(TT);
		}
		public String getPendingPersonID()
		{
			return PI;
		}
		
		public int getOrderType()
		{
			return StrConvertTool.strToInt(OT);
		}
		
		public String getPendingNo(){
			return PON;
		}
		@Override
		public int compareTo(M_TradeInfo info) {
			return (int) (Long.parseLong(info.getTradeNO()) - Long.parseLong(this.getTradeNO()));
		}
	}

}
