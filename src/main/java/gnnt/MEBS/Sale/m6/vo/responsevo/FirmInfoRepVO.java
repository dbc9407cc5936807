/*
 * Holds a firm funds query reply as one flat RESULT record: a status code and message followed by
 * eighteen amounts, each kept as raw text. Each amount getter parses its own field through
 * StrConvertTool.strToDouble at call time. Nothing is cached, so repeated calls parse again.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmInfoRepVO extends RepVO {
	private FirmInfoRepResult RESULT;

	public FirmInfoRepResult getResult() {
		return RESULT;
	}

	/**
	 * Getter names do not echo field names: getSGFrozenHK reads DFPM and getSellHK reads TPMS, for
	 * example. A change to a field must follow the getter that reads it, not a match of letters.
	 */
	public class FirmInfoRepResult {
		private String RETCODE;
		private String MESSAGE;
		private String VF;
		private String OFF;
		private String DFPM;
		private String PFF;
		private String AFPM;
		private String AFF;
		private String DFF;
		private String DHFF;
		private String TPMS;
		private String TPMB;
		private String AT;
		private String TF;
		private String PP;
		private String PF;
		private String AP;
		private String AF;
		private String DF;
		private String HF;

		/**
		 * The return code is parsed to long on every call, while the message is returned exactly
		 * as stored.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public double getVirtualFund() {
			return StrConvertTool.strToDouble(VF);
		}

		public double getOrderFrozenFund() {
			return StrConvertTool.strToDouble(OFF);
		}

		public double getSGFrozenHK() {
			return StrConvertTool.strToDouble(DFPM);
		}

		public double getSGFrozenFee() {
			return StrConvertTool.strToDouble(PFF);
		}

		public double getAdditionalFrozenHK() {
			return StrConvertTool.strToDouble(AFPM);
		}

		public double getAdditionalFrozenFee() {
			return StrConvertTool.strToDouble(AFF);
		}

		public double getDeliveryFrozenFee() {
			return StrConvertTool.strToDouble(DFF);
		}

		public double getDeliveryFrozenHolidingFee() {
			return StrConvertTool.strToDouble(DHFF);
		}

		public double getSellHK() {
			return StrConvertTool.strToDouble(TPMS);
		}

		public double getBuyHK() {
			return StrConvertTool.strToDouble(TPMB);
		}

		public double getAddTax() {
			return StrConvertTool.strToDouble(AT);
		}

		public double getTradeFee() {
			return StrConvertTool.strToDouble(TF);
		}

		/**
		 * PP, PF, AP, AF, DF and HF feed getters whose names mirror the frozen-amount getters
		 * above. Each reads a different field from its frozen namesake, so editing one pair leaves
		 * the other untouched.
		 */
		public double getSGHK() {
			return StrConvertTool.strToDouble(PP);
		}

		public double getSGFee() {
			return StrConvertTool.strToDouble(PF);
		}

		public double getAdditionalHK() {
			return StrConvertTool.strToDouble(AP);
		}

		public double getAdditionalFee() {
			return StrConvertTool.strToDouble(AF);
		}

		public double getDeliveryFee() {
			return StrConvertTool.strToDouble(DF);
		}

		public double getHoldingFee() {
			return StrConvertTool.strToDouble(HF);
		}
	}
}
