/*
 * Response value object for the trading-system login: one nested result carries the return code
 * and message plus the trader's module ID, last login time and IP, name, ID, user type, random
 * key, commodity string and several flags. Most getters return the raw strings; the two
 * password-change flags are turned into booleans.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 让用户登录交易系统的的应答VO
 *  
 * 
 */

public class UserLoginRepVO extends RepVO {	
	private UserLoginResult RESULT;
	public UserLoginRepVO(){
		
	}
	
	public UserLoginResult getResult(){
		return RESULT;
	}
	public class UserLoginResult{
		  private String RETCODE;
		  private String MESSAGE;
          private String MODULE_ID;
          private String LAST_TIME;
          private String LAST_IP;
          private String CHG_PWD;
          private String NAME;
          private String HAS_P;
          private String U;
          private String RANDOM_KEY;
          private String CFP;
          private String UT;
          private String JSI;
          private String COIS;
          
          public long getRetcode() {
  			return StrConvertTool.strToLong(RETCODE);
  		}

  		public String getMessage() {
  			return MESSAGE;
  		}
  		public String getModuleID() {
  				return MODULE_ID;
  		}
  		public String getLastTime() {
  			return LAST_TIME;
  		}
  		public String getLastIP() {
  			return LAST_IP;
  		}
  		
  		public boolean isChangeTradePwd() {
  			// Only the exact string "1" gives true; null, "0" or any other value gives false.
  			if("1".equals(CHG_PWD)){
  				return true;
  			}else{
  				return false;	
  			}
  		}
  		public String getTraderName() {
  			return NAME;
  		}

  		/**
  		 * Unlike the two flags around it, HAS_P is returned as the raw string, not a boolean.
  		 */
  		public String getHasPwd() {
  			return HAS_P;
  		}
  		public String getTraderId() {
  			return U;
  		}
  		
  		public String getRandomKey() {
  			return RANDOM_KEY;
  		}
  		public boolean isChangeFundPwd() {
  			if("1".equals(CFP)){
  				return true;
  			}else{
  				return false;
  			}
  		}
  		public String getUserType() {
  			return UT;
  		}
  		
  		public String getJSI() {
  			return this.JSI;
  		}
  		/**
  		 * JSI is the only field in this result with a setter.
  		 */
  		public void setJSI(String value) {
  			this.JSI = value;
  		}
  		
  		public String getCommodityID() {
  			return COIS;
  		}
	}
}
