/*
 * Response value object holding only a nested result with a return code and message; the code can
 * be read as a long or as the raw string, and set as a string.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 让用户登录交易系统的的应答VO,交易交系统的的应答VO
 *  
 * 
 */

public class TradeLoginNoticeRepVO extends RepVO {	
	private UserLoginResult RESULT;
	public TradeLoginNoticeRepVO(){
		
	}
	
	public UserLoginResult getResult(){
		return RESULT;
	}
	public class UserLoginResult{
		  private String RETCODE;
		  private String MESSAGE;
          
          /**
           * Parsed with strToLong on each call.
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
	}
}
