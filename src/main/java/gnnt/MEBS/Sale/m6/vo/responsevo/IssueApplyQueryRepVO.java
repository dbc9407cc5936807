/*
 * Reply to an issue-application query. RESULT carries only the status code and message, and
 * RESULTLIST's REC list holds one M_ApplyInfo per application. Each record keeps ids, dates and
 * times as text. On each call it parses the status to short, the price and frozen amounts to
 * double, and the quantity to int. Records order by apply id from largest down.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueApplyQueryRepVO extends RepVO {
	private IssueApplyQueryResult RESULT;
	private IssueApplyQueryResultList RESULTLIST;

	public IssueApplyQueryResult getResult() {
		return RESULT;
	}

	public IssueApplyQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class IssueApplyQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class IssueApplyQueryResultList {
		private ArrayList<IssueApplyQueryRepVO.M_ApplyInfo> REC;

		public ArrayList<IssueApplyQueryRepVO.M_ApplyInfo> getIssueInfoList() {
			return REC;
		}

	}

	public class M_ApplyInfo implements Comparable<M_ApplyInfo> {
		private String AI;
		private String IPI;
		private String COI;
		private String CN;
		private String SD;
		private String ED;
		private String STA;
		private String AP;
		private String AQ;
		private String FPM;
		private String FF;
		private String AT;
		private String WT;

		public String getApplyID() {
			return AI;
		}

		public String getIssuePlanID() {
			return IPI;
		}

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CN;
		}

		public String getStartDate() {
			return SD;
		}

		public String getEndDate() {
			return ED;
		}

		/**
		 * Status is parsed to short, the only field in these replies read through strToShort.
		 */
		public short getStatus() {
			return StrConvertTool.strToShort(STA);
		}

		public double getApplyPrice() {
			return StrConvertTool.strToDouble(AP);
		}

		public int getApplyQTY() {
			return StrConvertTool.strToInt(AQ);
		}

		public String getApplyTime() {
			return AT;
		}

		public double getFrozenHK() {
			return StrConvertTool.strToDouble(FPM);
		}

		public double getFrozenFee() {
			return StrConvertTool.strToDouble(FF);
		}

		public String getWithdrawTime() {
			return WT;
		}

		/**
		 * Returns the other id minus this one, cast to int. With this at 7 and o at 3 the result
		 * is -4, so this sorts before o. Both ids must be numeric text for Long.parseLong, and a
		 * null o throws NullPointerException.
		 */
		public int compareTo(IssueApplyQueryRepVO.M_ApplyInfo o) {
			return (int) (Long.parseLong(o.getApplyID()) - Long.parseLong(getApplyID()));
		}
	}
}
