/*
 * Holds a pending-order query reply as one flat RESULT block. It covers the commodity ID and name,
 * the start and end numbers, a change flag, the total count, the snapshot time, the side, a DA
 * data string and a tag. Numeric getters convert through StrConvertTool, while DA and TAG are
 * returned unparsed.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class PendingOrderQueryRepVO extends RepVO {
	private PendingOrderQueryResult RESULT;

	public PendingOrderQueryResult getResult() {
		return RESULT;
	}

	public class PendingOrderQueryResult {
		private String COI;
		private String CON;
		private String SN;
		private String EN;
		private String IC;
		private String T;
		private String ST;
		private String BS;
		private String DA;
		private String TAG;
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public int getStartNO() {
			return StrConvertTool.strToInt(SN);
		}

		public int getEndNO() {
			return StrConvertTool.strToInt(EN);
		}

		/**
		 * Returns the converted int rather than a boolean despite the is prefix, so callers must
		 * compare the value themselves.
		 */
		public int isChange() {
			return StrConvertTool.strToInt(IC);
		}

		public int getTotalRecordNum() {
			return StrConvertTool.strToInt(T);
		}

		public String getSnapshotTime() {
			return ST;
		}

		public int getBuySell() {
			return StrConvertTool.strToInt(BS);
		}

		public String getData() {
			return DA;
		}

		public String getTag() {
			return TAG;
		}
	}
}
