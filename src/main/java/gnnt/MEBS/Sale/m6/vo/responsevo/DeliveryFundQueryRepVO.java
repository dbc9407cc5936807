/*
 * Holds a reply with a single RESULT and no record list; besides RETCODE and MESSAGE it carries
 * four frozen fee amounts FDF, FIF, FSF and FTF.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class DeliveryFundQueryRepVO extends RepVO {

	private DeliveryFundApplyResult RESULT;

	public DeliveryFundApplyResult getResult() {
		return RESULT;
	}

	/**
	 * Inner class; each result belongs to an enclosing DeliveryFundQueryRepVO.
	 */
	public class DeliveryFundApplyResult {
		private String RETCODE;
		private String MESSAGE;
		private String FDF;
		private String FIF;
		private String FSF;
		private String FTF;

		/* 返回码 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		/* 返回提示信息 */
		public String getRetMessage() {
			return MESSAGE;
		}


		/*冻结提货费*/
		public double getFrozenDeliveryFee() {
			// Each fee getter parses its string to double on every call, e.g. "12.50" gives 12.5.
			return StrConvertTool.strToDouble(FDF);
		}

		/*冻结保险费*/
		public double getFrozenInsuranceFee() {
			return StrConvertTool.strToDouble(FIF);
		}

		/*冻结仓储费*/
		public double getFrozenStorageFee() {
			return StrConvertTool.strToDouble(FSF);
		}

		/*冻结信托费*/
		public double getFrozenTrustFee() {
			return StrConvertTool.strToDouble(FTF);
		}

	}

}
