/*
 * Reply to a holding query. RESULT carries the status code, the message, the TC count parsed to
 * int and the UT update time as text, and RESULTLIST's REC list holds one M_HoldingInfo per
 * record. Each record parses its numeric text on every getter call: quantities come back as int,
 * while the average price, HF, HPL and MV come back as double. Unlike the detail records,
 * M_HoldingInfo defines no ordering, so sorting needs an explicit Comparator.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class HoldingQueryRepVO extends RepVO {
	private HoldingQueryResult RESULT;
	private HoldingQueryResultList RESULTLIST;

	public HoldingQueryResult getResult() {
		return RESULT;
	}

	public HoldingQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class HoldingQueryResult {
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

	public class HoldingQueryResultList {
		private ArrayList<HoldingQueryRepVO.M_HoldingInfo> REC;

		public ArrayList<HoldingQueryRepVO.M_HoldingInfo> getHoldingInfoList() {
			return REC;
		}

	}

	public class M_HoldingInfo {
		private String COI;
		private String CON;
		private String HQ;
		private String HAP;
		private String OFQ;
		private String LFQ;
		private String DQ;
		private String HF;
		private String HPL;
		private String MV;

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		/**
		 * The holding quantity is int here, whereas the detail reply parses its HQ to long.
		 */
		public int getHoldingQty() {
			return StrConvertTool.strToInt(HQ);
		}

		public double getHoldingAveragePrice() {
			return StrConvertTool.strToDouble(HAP);
		}

		public int getOrderFrozenQTY() {
			return StrConvertTool.strToInt(OFQ);
		}

		public int getLimitFrozenQTY() {
			return StrConvertTool.strToInt(LFQ);
		}

		public int getDeliveryQTY() {
			return StrConvertTool.strToInt(DQ);
		}

		public double getHoldingSum() {
			return StrConvertTool.strToDouble(HF);
		}

		public double getHoldingPL() {
			return StrConvertTool.strToDouble(HPL);
		}

		public double getMV() {
			return StrConvertTool.strToDouble(MV);
		}
	}
}
