/*
 * Reply to an issue-commodity query. RESULT carries the status code and message, and RESULTLIST's
 * REC list holds one M_IssueInfo per issue plan. Each record keeps ids, the name and the start and
 * end dates as text. It parses its price and all four quantity fields to double on each call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueCommodityQueryRepVO extends RepVO {
	private IssueCommodityQueryResult RESULT;
	private IssueCommodityQueryResultList RESULTLIST;

	public IssueCommodityQueryResult getResult() {
		return RESULT;
	}

	public IssueCommodityQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class IssueCommodityQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class IssueCommodityQueryResultList {
		private ArrayList<IssueCommodityQueryRepVO.M_IssueInfo> REC;

		public ArrayList<IssueCommodityQueryRepVO.M_IssueInfo> getIssueInfoList() {
			return REC;
		}
	}

	public class M_IssueInfo {
		private String IPI;
		private String COI;
		private String CON;
		private String IP;
		private String IQ;
		private String MAPQ;
		private String MIPQ;
		private String MIPCQ;
		private String ISD;
		private String IED;

		public String getIssuePlanID() {
			return IPI;
		}

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public double getIssuePrice() {
			return StrConvertTool.strToDouble(IP);
		}

		/**
		 * Quantities here are doubles, whereas M_ApplyInfo parses its applied quantity to int, so
		 * values that pass between the two change type.
		 */
		public double getIssueQTY() {
			return StrConvertTool.strToDouble(IQ);
		}

		public double getMaxPurchaseQTY() {
			return StrConvertTool.strToDouble(MAPQ);
		}

		public double getMinPurchaseQTY() {
			return StrConvertTool.strToDouble(MIPQ);
		}

		public double getMinPurchaseChangeQTY() {
			return StrConvertTool.strToDouble(MIPCQ);
		}

		public String getIssueStartDate() {
			return ISD;
		}

		public String getIssueEndDate() {
			return IED;
		}
	}
}
