/*
 * Reply to a hold-to-score fee query. RESULT holds the status code and message plus three fee
 * fields and DU. Unlike the amounts in FirmInfoRepVO, the fee getters return their fields as raw
 * text, so any arithmetic needs the caller's own parsing.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class HoldToScoreFeeQueryRepVO extends RepVO {
	private HoldToScoreFeeResult RESULT;

	public HoldToScoreFeeResult getResult() {
		return RESULT;
	}

	public class HoldToScoreFeeResult {
		private String RETCODE;
		private String MESSAGE;
		private String FIF;
		private String FSF;
		private String FTF;
		private String DU;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getInsuranceFee() {
			return FIF;
		}

		public String getStorageFee() {
			return FSF;
		}

		public String getCustodyFee() {
			return FTF;
		}

		public String getTransferURL() {
			return DU;
		}
	}
}
