/*
 * Carries the reply to an order cancel request. Its one result gives the status code parsed to a
 * long, the message, and EON returned as raw text through getApplyResult.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @description:撤单请求Response
 */
public class OrderCancelRepVO extends RepVO
{
  private OrderRepResult RESULT;
  
  public OrderRepResult getResult()
  {
    return RESULT;
  }
  
  public class OrderRepResult
  {
    private String EON;
    private String MESSAGE;
    private String RETCODE;
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }
    
    public String getRetMessage()
    {
      return MESSAGE;
    }
    
    public String getApplyResult()
    {
      return EON;
    }
  }
}
