/*
 * Carries the reply to a receipt checkout request. Unlike the other responses, its fields are
 * public, and it parses the code with the StrConvertTool from the RHVListView util package.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.RHVListView.util.StrConvertTool;

/**
 * @description:仓单签出请求Response
 */
public class LogOutBillRepVO extends RepVO
{
  public LogOutBill RESULT;
  
  public LogOutBill getResult()
  {
    return RESULT;
  }
  
  public class LogOutBill
  {
    public String MESSAGE;
    public String RETCODE;
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }
    
    public String getRetMessage()
    {
      return MESSAGE;
    }
  }
}
