/*
 * Holds a sell-commodity query reply. RESULT carries the return code, the message, a counter C and
 * a reload marker RP, and RESULTLIST.REC lists one SellCommodityInfo per commodity. Each record
 * has sell and buy price ranges, quantities and quote counts, all stored as strings. These are
 * converted on every getter call, so repeated calls reparse the text.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class SellCommodityQueryRepVO extends RepVO {
	private SellCommodityQueryResult RESULT;
	private SellCommodityQueryResultList RESULTLIST;

	public SellCommodityQueryResult getResult() {
		return RESULT;
	}

	public SellCommodityQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class SellCommodityQueryResultList {
		private ArrayList<SellCommodityInfo> REC;

		public ArrayList<SellCommodityInfo> getSellCommodityInfoList() {
			return REC;
		}
	}

	public class SellCommodityInfo implements Comparable<SellCommodityInfo> {
		private String COI;
		private String CON;
		private String LP;
		private String HP;

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public double getSellLowestPrice() {
			return StrConvertTool.strToDouble(LP);
		}

		public double getSellHighestPrice() {
			return StrConvertTool.strToDouble(HP);
		}

		public int getSellQuantity() {
			return StrConvertTool.strToInt(Q);
		}

		public int getMinChangeQTY() {
			return StrConvertTool.strToInt(MQ);
		}

		private String Q;
		private String MQ;

		public double getBuyLowestPrice() {
			return StrConvertTool.strToDouble(BLP);
		}

		public double getBuyHighestPrice() {
			return StrConvertTool.strToDouble(BHP);
		}

		public int getBuyQuantity() {
			return StrConvertTool.strToInt(BQ);
		}

		public int getBuyHighestQuoteQTY() {
			return StrConvertTool.strToInt(BHPC);
		}

		public int getSellLowestQuoteQTY() {
			return StrConvertTool.strToInt(SLPC);
		}

		private String BLP;
		private String BHP;
		private String BQ;
		private String BHPC;
		private String SLPC;

		@Override
		public int compareTo(@NonNull SellCommodityInfo info) {
			return this.getCommodityID().compareTo(info.getCommodityID());
		}
	}

	public class SellCommodityQueryResult {
		private String RETCODE;
		private String MESSAGE;

		private String RP;
		private String C;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		/**
		 * Converted to long, while the numeric values in each record come back as int or double.
		 */
		public long getCounter() {
			return StrConvertTool.strToLong(C);
		}

		/**
		 * RP is returned as the stored string, with no conversion.
		 */
		public String getReload() {
			return RP;
		}
	}

}
