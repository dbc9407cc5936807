/*
 * Holds a parsed trade-server query response. RESULT carries the return code and message.
 * RESULTLIST wraps a REC list of ServerInfo entries, each pairing a service name with its URL.
 * Only the return code is converted, to long, on read.
 */
package gnnt.MEBS.Sale.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryTradeServerRepVO extends RepVO {

	/**
	 * Both blocks stay null until filled from outside this class, so check getResult() before
	 * walking getResultList().getREC().
	 */
	private TradeServerResult RESULT;
	private QueryResultList RESULTLIST;

	public class TradeServerResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

	}

	/**
	 * 
	 * <p>
	 * Title: QueryResultList.java
	 * </p>
	 * <p>
	 * Description: TRADENAME服务名称 TRADEURL服务地址
	 * </p>
	 */
	public class QueryResultList {
		private ArrayList<ServerInfo> REC;

		public ArrayList<ServerInfo> getREC() {
			return REC;
		}
	}

	public class ServerInfo {
		private String TRADENAME;
		private String TRADEURL;

		public String getTRADENAME() {
			return TRADENAME;
		}

		public void setTRADENAME(String tRADENAME) {
			TRADENAME = tRADENAME;
		}

		public String getTRADEURL() {
			return TRADEURL;
		}

		public void setTRADEURL(String tRADEURL) {
			TRADEURL = tRADEURL;
		}

	}

	public TradeServerResult getResult() {
		return RESULT;
	}

	public QueryResultList getResultList() {
		return RESULTLIST;
	}
}
