/*
 * Reply to a hold-to-score query in two parts. RESULT holds the status code, the message and the
 * TC count, and RESULTLIST's REC list holds one HoldToScoreInfo per application. Each record keeps
 * every field as text except the state, which getState parses to int. compareTo parses the apply
 * ids so that a sort puts the largest id first.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class HoldToScoreQueryRepVO extends RepVO {
	private HoldToScoreQueryResult RESULT;
	private HoldToScoreQueryResultList RESULTLIST;

	public HoldToScoreQueryResult getResult() {
		return RESULT;
	}

	public HoldToScoreQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class HoldToScoreQueryResult {
		private String TC;
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		/**
		 * TC stays text here, whereas HoldingDetailRepVO and HoldingQueryRepVO parse their TC
		 * count to int.
		 */
		public String getTotalCount() {
			return TC;
		}
	}

	public class HoldToScoreQueryResultList {
		private ArrayList<HoldToScoreQueryRepVO.HoldToScoreInfo> REC;

		public ArrayList<HoldToScoreQueryRepVO.HoldToScoreInfo> getHoldToScoreInfoList() {
			return REC;
		}

	}

	public class HoldToScoreInfo implements Comparable<HoldToScoreInfo> {
		private String APD;
		private String HN;
		private String COI;
		private String CON;
		private String CS;
		private String AS;
		private String ST;
		private String HQ;
		private String FSF;
		private String FIF;
		private String FTF;
		private String APT;
		private String AUT;
		private String NT;

		public String getApplyID() {
			return APD;
		}

		public String getHoldNo() {
			return HN;
		}

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public String getRefrenceScore() {
			return CS;
		}

		public String getActualScore() {
			return AS;
		}

		public int getState() {
			return StrConvertTool.strToInt(ST);
		}

		public String getHoldQuantity() {
			return HQ;
		}

		public String getStorageFee() {
			return FSF;
		}

		public String getInsuranceFee() {
			return FIF;
		}

		public String getCustodyFee() {
			return FTF;
		}

		public String getNote() {
			return NT;
		}

		public String getApplyTime() {
			return APT;
		}

		public String getAuditTime() {
			return AUT;
		}

		/**
		 * Subtracts this id from the other's, so a larger apply id sorts first: with this at 5 and
		 * o at 9 the result is 4, placing this after o. Both ids must be numeric text, because
		 * Long.parseLong throws NumberFormatException otherwise, and a null o throws
		 * NullPointerException.
		 */
		public int compareTo(HoldToScoreQueryRepVO.HoldToScoreInfo o) {
			return (int) (Long.parseLong(o.getApplyID()) - Long.parseLong(getApplyID()));
		}
	}
}
