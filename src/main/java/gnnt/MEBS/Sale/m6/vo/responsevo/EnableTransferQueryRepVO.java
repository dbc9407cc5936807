/*
 * Wraps an enable-transfer query reply in two parts. RESULT carries the status code and message,
 * and RESULTLIST carries the REC records, each pairing a commodity id with a transferable
 * quantity. No field is assigned in these classes, so every getter reports whatever was stored in
 * it. Numeric text is converted on every call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class EnableTransferQueryRepVO extends RepVO {
	private EnableTransferQueryResult RESULT;
	private EnableTransferQueryResultList RESULTLIST;

	public EnableTransferQueryResult getResult() {
		return RESULT;
	}

	public EnableTransferQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class EnableTransferQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class EnableTransferQueryResultList {
		private ArrayList<EnableTransferQueryRepVO.EnableTransferInfo> REC;

		public ArrayList<EnableTransferQueryRepVO.EnableTransferInfo> getEnableTransferInfoList() {
			return REC;
		}

	}

	public class EnableTransferInfo {
		private String COI;
		private String TQ;

		public String getCommodityID() {
			return COI;
		}

		/**
		 * TQ is parsed to int on each call, while getCommodityID hands COI back as stored text.
		 */
		public int getTransferQTY() {
			return StrConvertTool.strToInt(TQ);
		}
	}
}
