/*
 * Models a reply whose RESULT carries RETCODE and MESSAGE and whose RESULTLIST holds
 * EnableDeliveryInfo records, each pairing a commodity id COI with a quantity DQ.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class EnableDeliveryQueryRepVO extends RepVO{
	private EnableDeliveryQueryResult RESULT;
	private EnableDeliveryQueryResultList RESULTLIST;

	public EnableDeliveryQueryResult getResult() {
		return RESULT;
	}

	public EnableDeliveryQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class EnableDeliveryQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class EnableDeliveryQueryResultList {
		/**
		 * REC is returned by reference, so edits through getEnableDeliveryInfoList change this
		 * object's list.
		 */
		private ArrayList<EnableDeliveryInfo> REC;

		public ArrayList<EnableDeliveryInfo> getEnableDeliveryInfoList() {
			return REC;
		}
	}

	public class EnableDeliveryInfo {
		private String COI;
		private String DQ;

		public String getCommodityID() {
			return COI;
		}

		public int getDeliveryQuantity() {
			// DQ is parsed to an int on each call, e.g. "30" gives 30.
			return StrConvertTool.strToInt(DQ);
		}
	}
}
