/*
 * Carries a firm's summary figures from a reply. RESULT holds the status code, the message and
 * five amounts stored as text, and each amount is parsed to double by its getter on every call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class FirmSumInfoRepVO extends RepVO {
	private FirmSumInfoRepResult RESULT;

	public FirmSumInfoRepResult getResult() {
		return RESULT;
	}

	public class FirmSumInfoRepResult {
		private String RETCODE;
		private String MESSAGE;
		private String UF;
		private String DF;
		private String AF;

		private String HPL;
		private String MV;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public double getAvailableFund() {
			return StrConvertTool.strToDouble(UF);
		}

		/**
		 * getDesirableFund reads DF and getAllFund reads AF, so callers depend on the getter names
		 * rather than the field letters.
		 */
		public double getDesirableFund() {
			return StrConvertTool.strToDouble(DF);
		}

		public double getAllFund() {
			return StrConvertTool.strToDouble(AF);
		}

		public double getHoldingPL() {
			return StrConvertTool.strToDouble(HPL);
		}

		public double getMV() {
			return StrConvertTool.strToDouble(MV);
		}
	}
}
