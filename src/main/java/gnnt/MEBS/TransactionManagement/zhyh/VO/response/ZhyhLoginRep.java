/*
 * Response value object for this login: a nested result with a return code, a message and six user
 * strings (YHM, NC, SJH, YX, LY, SFSBM), each with a getter and setter.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 让用户登录OA系统的的响应VO
 *  
 * 
 */

public class ZhyhLoginRep extends RepVO {	
	private LogonResult RESULT;
	
	public ZhyhLoginRep(){
		
	}
	
	public LogonResult getResult(){
		return RESULT;
	}
	
	/**
	 * Inner class, so each LogonResult is tied to an enclosing ZhyhLoginRep.
	 */
	public class LogonResult{
		private String RETCODE;
		private String MESSAGE;
		private String YHM;
		private String NC;
		private String SJH;
		private String YX;
		private String LY;
		private String SFSBM;
		
		public LogonResult(){
			
		}
		/**
		 * Parses RETCODE with strToLong; the raw string has only a setter, setRETCODE, and no
		 * getter.
		 */
		public long getRetCode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		/**
		 * getRetMessage and getMESSAGE both return the same MESSAGE field.
		 */
		public String getRetMessage(){
			return MESSAGE;
		}

		public void setRETCODE(String value) {
			this.RETCODE = value;
		}
		public String getMESSAGE() {
			return MESSAGE;
		}
		
		public void setMESSAGE(String value) {
			this.MESSAGE = value;
		}
		
		public String getYHM() {
			return YHM;
		}
		
		public void setYHM(String value) {
			this.YHM = value;
		}
		
		public String getNC() {
			return NC;
		}
		
		public void setNC(String value) {
			this.NC = value;
		}
		
		public String getSJH() {
			return SJH;
		}
		
		public void setSJH(String value) {
			this.SJH = value;
		}
		
		public String getYX() {
			return YX;
		}
		
		public void setYX(String value) {
			this.YX = value;
		}
		
		public String getLY() {
			return LY;
		}
		
		public void setLY(String value) {
			this.LY = value;
		}
		
		public String getSFSBM() {
			return SFSBM;
		}
		
		public void setSFSBM(String value) {
			this.SFSBM = value;
		}
	}
}
