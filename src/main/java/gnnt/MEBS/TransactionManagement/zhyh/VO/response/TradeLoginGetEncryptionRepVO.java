/*
 * Response value object for fetching login encryption values: a nested result with a return code,
 * a message and two strings, ENCRYPTION and VALIDATEENCRYPT, each readable and writable.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 让用户登录交易系统的的应答VO,交易交系统的的应答VO
 *  
 * 
 */

public class TradeLoginGetEncryptionRepVO extends RepVO {	
	private UserLoginResult RESULT;
	public TradeLoginGetEncryptionRepVO(){
		
	}
	
	public UserLoginResult getResult(){
		return RESULT;
	}
	public class UserLoginResult{
		  private String RETCODE;
		  private String MESSAGE;
          private String ENCRYPTION;
          private String VALIDATEENCRYPT;
          
          /**
           * getRetcode parses RETCODE to a long; getRETCODE and setRETCODE work on the raw string.
           */
          public long getRetcode() {
  			return StrConvertTool.strToLong(RETCODE);
  		}

  		public String getMessage() {
  			return MESSAGE;
  		}
  		
  		public String getRETCODE() {
  			return RETCODE;
  		}
  		public void setRETCODE(String value) {
  			this.RETCODE = value;
  		}

  		
  		/**
  		 * Accessor names differ from the fields: DLJMC maps to ENCRYPTION and JYJMC to
  		 * VALIDATEENCRYPT.
  		 */
  		public String getDLJMC() {
			return ENCRYPTION;
		}
  		
  		public void setDLJMC(String value) {
  			this.ENCRYPTION = value;
  		}
  		
  		public String getJYJMC() {
  			return VALIDATEENCRYPT;
  		}
  		
  		public void setJYJMC(String value) {
  			this.VALIDATEENCRYPT = value;
  		}
	}
}
