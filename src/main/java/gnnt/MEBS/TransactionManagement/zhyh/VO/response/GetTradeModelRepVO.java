/*
 * Response value object for trade models: a result with a return code and message, plus a result
 * list whose REC list holds one TradeModelInfo per model. Each TradeModelInfo keeps its ID, name,
 * icon URL and module ID as strings; the getters either return them raw or convert them through
 * StrConvertTool.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取交易模式的响应VO
 *  
 * 
 */

public class GetTradeModelRepVO extends RepVO {	
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;
	
	public GetTradeModelRepVO(){
		
	}
	
	public TradeModelInfoResult getResult(){
		return RESULT;
	}
	
	public TradeModelInfoResultList getResultList(){
		return RESULTLIST;
	}
	
	public class TradeModelInfoResult{
		private String RETCODE;
		private String MESSAGE;
		
		public TradeModelInfoResult(){
			
		}
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
		
	}
	
	public class TradeModelInfoResultList{
		/**
		 * REC is returned directly, not copied, so changes made through the getter affect this
		 * object.
		 */
		private ArrayList<TradeModelInfo> REC;
		public ArrayList<TradeModelInfo> getTradeModelInfoList(){
			return REC;
		}
		
		public TradeModelInfoResultList(){
			
		}
	}
	
	public class TradeModelInfo{
		
		private String TRADEMODELID;    //交易模式ID
		private String NAME;
		private String ICOURL;
		private String MODULEID;
		
		public TradeModelInfo(){
			
		}
		
		/**
		 * Raw string form; getTradeModelID below parses the same field to an int with strToInt.
		 */
		public String getTRADEMODELID(){
			return TRADEMODELID;
		}
		
		public void setTRADEMODELID(String tRADEMODELID){
			this.TRADEMODELID=tRADEMODELID;
		}
		
		public String getICOURL() {
			return ICOURL;
		}

		public void setICOURL(String iCOURL) {
			ICOURL = iCOURL;
		}

		public String getMODULEID() {
			return MODULEID;
		}

		public void setMODULEID(String mODULEID) {
			MODULEID = mODULEID;
		}

		public int getTradeModelID(){
			return StrConvertTool.strToInt(TRADEMODELID);
		}
		
		public String getName(){
			return NAME;
		}
		
		/**
		 * Passes ICOURL through StrConvertTool.strToPath, while getICOURL returns it unchanged.
		 */
		public String getIcoURL(){
			return StrConvertTool.strToPath(ICOURL);
		}
		
	}
}
