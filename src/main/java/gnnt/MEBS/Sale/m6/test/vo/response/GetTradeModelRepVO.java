/*
 * Holds a parsed trade-model query response. The RESULT block carries the return code and message.
 * The RESULTLIST block wraps a REC list with one TradeModelInfo per model. Callers check
 * getResult().getRetCode() before reading getResultList(). The string fields are kept raw and
 * converted only on read, through StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class GetTradeModelRepVO extends RepVO {

	/**
	 * Neither block has a setter here, so both stay null until filled from outside this class;
	 * test them before use.
	 */
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;

	public class TradeModelInfoResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class TradeModelInfo {
		private String TRADEMODELID;
		private String NAME;
		private String ICOURL;
		private String MODULEID;
		/**
		 * getTradeModelID converts TRADEMODELID to int, while getTRADEMODELID returns the raw
		 * string. The setters change only the raw fields that these converters read.
		 */
		public int getTradeModelID() {
			return StrConvertTool.strToInt(TRADEMODELID);
		}

		public String getName() {
			return NAME;
		}

		public String getIcoURL() {
			return StrConvertTool.strToPath(ICOURL);
		}


		public String getTRADEMODELID() {
			return TRADEMODELID;
		}


		public void setTRADEMODELID(String TRADEMODELID) {
			this.TRADEMODELID = TRADEMODELID;
		}


		public String getICOURL() {
			return ICOURL;
		}


		public void setICOURL(String ICOURL) {
			this.ICOURL = ICOURL;
		}


		public String getMODULEID() {
			return MODULEID;
		}


		public void setMODULEID(String MODULEID) {
			this.MODULEID = MODULEID;
		}
	}

	public class TradeModelInfoResultList {
		private ArrayList<TradeModelInfo> REC;

		public ArrayList<TradeModelInfo> getTradeModelInfoList() {
			return REC;
		}
		
	}

	public TradeModelInfoResult getResult() {
		return RESULT;
	}

	public TradeModelInfoResultList getResultList() {
		return RESULTLIST;
	}
}
