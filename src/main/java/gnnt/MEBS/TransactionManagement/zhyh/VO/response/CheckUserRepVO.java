/*
 * Response value object for a user check: a nested result carries the return code, a message, a
 * COIS string exposed as the commodity and a module ID. Unlike the other fields, RESULT and
 * MESSAGE also have setters, so callers can replace the whole result or just its message.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 检验用户的应答VO
 *  
 * 
 */

public class CheckUserRepVO extends RepVO {	
	private CheckUserRepResult RESULT;
	public CheckUserRepVO(){
		
	}
	
	public CheckUserRepResult getResult(){
		return RESULT;
	}
	public class CheckUserRepResult{
		  private String RETCODE;
		  private String MESSAGE;
          private String COIS;
          private String MODULE_ID;
          
          /**
           * Return code parsed with strToLong; getStrRetcode gives the raw string.
           */
          public long getRetcode(){
        	  return StrConvertTool.strToLong(RETCODE);
          }
          
          public String getStrRetcode(){
        	  return RETCODE;
          }
          
          public String getRetMessage(){
        	  return MESSAGE;
          }
          
          public String getModuleID(){
        	  return MODULE_ID;
          }
          
          public void setRetMessage(String message){
        	  this.MESSAGE=message;
          }
          
          public String getCommodity(){
        	  return COIS;
          }
	}

	public void setRESULT(CheckUserRepResult result) {
		this.RESULT = result;
	}
	
	
}
