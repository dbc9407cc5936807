/*
 * Holds a reply made of a RESULT header whose fields stay raw strings and a RESULTLIST of
 * ApplyOutBillInfo records, which are serializable and can be sorted by OAI.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import android.support.annotation.NonNull;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyOutBillQueryRepVO extends RepVO {

	public ApplyOutBillQueryResult getResult() {
		return RESULT;
	}

	public ApplyOutBillQueryResultList getResultList() {
		return RESULTLIST;
	}
	public ApplyOutBillQueryResult RESULT;
	public ApplyOutBillQueryResultList RESULTLIST;

	public class ApplyOutBillQueryResult {
		public String RETCODE;
		public String MESSAGE;
		public String SMT;
		public String MIT;
		public String MMT;
		public String PS;
	}

	public class ApplyOutBillQueryResultList {
		public ArrayList<ApplyOutBillInfo> REC;
	}

	/**
	 * Static, so a record holds no reference to an enclosing response object.
	 */
	public static class ApplyOutBillInfo implements Serializable,Comparable<ApplyOutBillInfo>{

		public String BII;
		public String OAI;
		public String BRI;
		public String UN;
		public String PC;
		public String CQ;
		public String WHI;
		public String DF;
		public String IN;
		public String DP;
		public String DA;
		public String TEL;
		public String DT;
		public String CT;
		public String OVI;
		public String PT;
		public String KEY;
		public String BT;
		public String BS;

		@Override
		public int compareTo(@NonNull ApplyOutBillInfo applyOutBillInfo) {
			// Subtracts this OAI from the other's, so larger OAI values sort first: with this "3"
			// and other "7" the result is 4 and this record comes after.
			return StrConvertTool.strToInt(applyOutBillInfo.OAI)-StrConvertTool.strToInt(this.OAI);
		}
	}

}
