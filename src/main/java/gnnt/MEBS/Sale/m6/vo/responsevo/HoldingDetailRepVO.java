/*
 * Reply to a holding-detail query. RESULT carries the status code, the message, the TC record
 * count and the UT update time, and RESULTLIST's REC list holds one M_HoldingDetailInfo per
 * holding. Numeric fields are parsed by their getters on each call: the held quantity becomes
 * long, but the open and delivery quantities become int. Records compare by holding number, so a
 * sorted list runs from the largest number down.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class HoldingDetailRepVO extends RepVO {
	private HoldingDetailResult RESULT;
	private HoldingDetailResultList RESULTLIST;

	public HoldingDetailResult getResult() {
		return RESULT;
	}

	public HoldingDetailResultList getResultList() {
		return RESULTLIST;
	}

	public class HoldingDetailResult {
		private String RETCODE;
		private String MESSAGE;
		private String TC;
		private String UT;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getTotalRecord() {
			return StrConvertTool.strToInt(TC);
		}

		public String getUpdateTime() {
			return UT;
		}
	}

	public class HoldingDetailResultList {
		private ArrayList<HoldingDetailRepVO.M_HoldingDetailInfo> REC;

		public ArrayList<HoldingDetailRepVO.M_HoldingDetailInfo> getHoldingDetailInfoList() {
			return REC;
		}

	}

	public class M_HoldingDetailInfo implements Comparable<M_HoldingDetailInfo> {
		private String HN;
		private String COI;
		private String P;
		private String OQ;
		private String HQ;
		private String DQ;
		private String HF;
		private String HT;

		public String getHoldingNO() {
			return HN;
		}

		public String getCommodityID() {
			return COI;
		}

		public double getPrice() {
			return StrConvertTool.strToDouble(P);
		}

		public int getOpenQuantity() {
			return StrConvertTool.strToInt(OQ);
		}

		/**
		 * HQ is read as long here, while HoldingQueryRepVO parses its own HQ to int.
		 */
		public long getHoldingQTY() {
			return StrConvertTool.strToLong(HQ);
		}

		public int getDeliveryQuantity() {
			return StrConvertTool.strToInt(DQ);
		}

		public double getHoldingSum() {
			return StrConvertTool.strToDouble(HF);
		}

		public String getHoldingTime() {
			return HT;
		}

		/**
		 * Compares the two numbers directly and returns 1, 0 or -1. With this at 12 and o at 30, o
		 * is larger, so flag is 1 and this sorts after o. A null o leaves flag at 0, and a
		 * non-numeric holding number makes Long.parseLong throw.
		 */
		public int compareTo(HoldingDetailRepVO.M_HoldingDetailInfo o) {
			int flag = 0;
			if (o != null) {
				if (Long.parseLong(o.getHoldingNO()) > Long.parseLong(getHoldingNO())) {
					flag = 1;
				} else if (Long.parseLong(o.getHoldingNO()) == Long.parseLong(getHoldingNO())) {
					flag = 0;
				} else {
					flag = -1;
				}
			}
			return flag;
		}
	}
}
