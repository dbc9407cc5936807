/*
 * Response value object for the trade-server query: a result with a return code and message, and a
 * list of ServerInfo entries that each hold a name, a URL and a type. ServerInfo is a static
 * nested class, so it can be created with new ServerInfo() without an enclosing response, unlike
 * the other nested classes.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询交易服务器的应答VO
 *  
 * 
 */

public class QueryTradeServerRepVO extends RepVO {	
	private TradeServerResult RESULT;
	private QueryResultList RESULTLIST;
	
	public QueryTradeServerRepVO(){
		
	}
	
	public TradeServerResult getResult(){
		return RESULT;
	}
	
	public QueryResultList getResultList(){
		return RESULTLIST;
	}
	
	public class TradeServerResult{
		private String RETCODE;
		private String MESSAGE;
		
		public TradeServerResult(){
			
		}
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
		
	}
	
	public class QueryResultList{
		private ArrayList<ServerInfo> REC;
		public ArrayList<ServerInfo> getREC(){
			return REC;
		}
	}
	
	public static class ServerInfo{
		private String TRADENAME;
		private String TRADEURL;
		private String TRADETYPE;
		
		public ServerInfo(){
			
		}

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

		public int getTRADETYPE() {
			// A null or empty TRADETYPE gives 0; any other value goes to Integer.parseInt, so "2"
			// gives 2 and a non-numeric value such as "a" throws NumberFormatException.
			if(TextUtils.isEmpty(TRADETYPE))
				return 0;
			return Integer.parseInt(TRADETYPE);
		}

		public void setTRADETYPE(String tRADETYPE) {
			TRADETYPE = tRADETYPE;
		}
	}
}
