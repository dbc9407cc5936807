/*
 * Models a market data reply: RESULT gives RETCODE, MESSAGE and TTLREC, and RESULTLIST holds
 * M_CommData entries, each with price fields and a BSLInfo list of BSInfo quote levels. Getters
 * convert the stored strings to numbers through StrConvertTool when read, so the raw text stays as
 * received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 行情查询
 *
 */
public class CommDataQueryRepVO extends RepVO {
	private CommDataQueryRepResult RESULT;
	private CommDataResultList RESULTLIST;

	public CommDataQueryRepResult getResult() {
		return RESULT;
	}

	public CommDataResultList getResultList() {
		return RESULTLIST;
	}

	public class CommDataQueryRepResult {
		private String RETCODE;
		private String MESSAGE;
		private String TTLREC;

		/**
		 * Parses RETCODE on each call rather than caching the number.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getTTLREC() {
			// TTLREC is read as an int, e.g. "25" gives 25.
			return StrConvertTool.strToInt(TTLREC);
		}


	}

	public class CommDataResultList {
		private ArrayList<M_CommData> REC;

		public ArrayList<M_CommData> getCommDataList() {
			return REC;
		}
	}

	//单个商品的行情数据
	public class M_CommData {
		private String CHA;    //涨跌
		private String COI;
		private String CON;
		private String HIGH;
		private String LOW;
		private String LAST;
		/**
		 * BSL nests one more level: BSLInfo wraps the BS list of BSInfo levels.
		 */
		private BSLInfo BSL;

		public BSLInfo getBSL() {
			return BSL;
		}

		public String getCommodityID() { return COI; }

		public String getCommodityName() { return CON; }


		public double getHigh() { return StrConvertTool.strToDouble(HIGH); }

		public double getLow() { return StrConvertTool.strToDouble(LOW); }

		public double getLast() { return StrConvertTool.strToDouble(LAST); }

		public double getChange() { return StrConvertTool.strToDouble(CHA); }






	}

	public class BSLInfo{
		private ArrayList<BSInfo> BS;
		public ArrayList<BSInfo> getBSInfoData(){ return BS; }

	}

	public class BSInfo{
		private String SQ;
		private String BQ;
		private String SP;
		private String BP;

		/**
		 * Each BSInfo carries both sides, BQ and BP for buying and SQ and SP for selling, each
		 * parsed to double on read.
		 */
		public double getBuyQuantity(){ return StrConvertTool.strToDouble(BQ);}
		public double getBuyPrice(){ return StrConvertTool.strToDouble(BP);}
		public double getSellQuantity() { return StrConvertTool.strToDouble(SQ); }
		public double getSellPrice() { return StrConvertTool.strToDouble(SP); }
	}


}
