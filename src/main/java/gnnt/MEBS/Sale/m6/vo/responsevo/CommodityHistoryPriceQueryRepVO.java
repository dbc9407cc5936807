/*
 * Models a price history reply: RESULT carries RETCODE and MESSAGE, and RESULTLIST holds
 * HistoryPrice entries whose Q, D and P strings are exposed as quantity, date and price.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class CommodityHistoryPriceQueryRepVO extends RepVO {

	private CommodityHistoryPriceQueryResult RESULT;
	private CommodityHistoryPriceQueryResultList RESULTLIST;

	public CommodityHistoryPriceQueryResult getResult() {
		return RESULT;
	}

	public CommodityHistoryPriceQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class CommodityHistoryPriceQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class CommodityHistoryPriceQueryResultList {
		private ArrayList<HistoryPrice> REC;

		public ArrayList<HistoryPrice> getHistoryPriceList() {
			return REC;
		}
	}

	public class HistoryPrice {
		private String Q;
		private String D;
		private String P;

		public String getDate() {
			// TextUtils.isEmpty is true for null or zero length, so a null D is replaced with ""
			// and stored back, and this getter never returns null.
			if (TextUtils.isEmpty(D)) {
				D = "";
			}
			return D;
		}

		public double getPrice() {
			// Price and quantity are parsed to double on each call.
			return StrConvertTool.strToDouble(P);
		}

		public double getQuantity() {
			return StrConvertTool.strToDouble(Q);
		}
	}

}
