/*
 * Response value object that wraps one nested result holding a return code, a message and a BID
 * string.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 检验用户登录是否为经纪人 的应答VO
 *  
 * 
 */

public class CheckUserLoginBrokeRepVO extends RepVO {	
	private UserLoginResult RESULT;
	public CheckUserLoginBrokeRepVO(){
		
	}
	
	public UserLoginResult getResult(){
		return RESULT;
	}
	/**
	 * Inner, non-static class, so each instance belongs to an enclosing CheckUserLoginBrokeRepVO.
	 */
	public class UserLoginResult{
		  private String RETCODE;
		  private String MESSAGE;
          private String BID;
          /**
           * Converts the RETCODE string to a long with StrConvertTool.strToLong on every call.
           */
          public long getRetcode() {
  			return StrConvertTool.strToLong(RETCODE);
  		}

  		public String getMessage() {
  			return MESSAGE;
  		}
  		public String getBID() {
  			return this.BID;
  		}
  		public void setBID(String value) {
  			this.BID = value;
  		}
	}
}
