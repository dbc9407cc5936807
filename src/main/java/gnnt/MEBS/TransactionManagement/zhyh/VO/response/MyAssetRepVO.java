/*
 * Response value object for the user's assets: a return code and message plus a list of asset
 * entries. Each entry holds four strings (BH, SCBH, JYMSBH, ZJCBH) with plain getters and setters.
 * The nested class names match those in GetTradeModelRepVO, but they are separate inner classes of
 * this one, and the list getter is named getAssetModelInfoList.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取我的资产的响应VO
 *  
 * 
 */

public class MyAssetRepVO extends RepVO {	
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;
	
	public MyAssetRepVO(){
		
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
		/**
		 * Parsed from the RETCODE string with strToLong on each call.
		 */
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getRetMessage(){
			return MESSAGE;
		}
		
	}
	
	public class TradeModelInfoResultList{
		private ArrayList<MyAssetMode> REC;
		/**
		 * Returns the REC list itself, so edits made through it change this response.
		 */
		public ArrayList<MyAssetMode> getAssetModelInfoList(){
			return REC;
		}
		
		public TradeModelInfoResultList(){
			
		}
	}
	
	public class MyAssetMode{
		
		private String BH;
		private String SCBH;
		private String JYMSBH;
		private String ZJCBH;
		
		
		public MyAssetMode(){
			
		}

		public String getBH(){
			return BH;
		}
		
		public void setBH(String bH){
			this.BH=bH;
		}

		public String getSCBH() {
			return SCBH;
		}

		public void setSCBH(String sCBH) {
			SCBH = sCBH;
		}

		public String getJYMSBH() {
			return JYMSBH;
		}

		public void setJYMSBH(String jYMSBH) {
			JYMSBH = jYMSBH;
		}

		public String getZJCBH() {
			return ZJCBH;
		}

		public void setZJCBH(String zJCBH) {
			ZJCBH = zJCBH;
		}
		
		
	}
}
