/*
 * Carries the outcome of a trust delete purchase call: RESULT holds RETCODE and MESSAGE as text,
 * and getRetcode converts the code to a long with StrConvertTool whenever it is read.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TrustDeletePurchaseRepVO
  extends RepVO
{
  private TrustDeletePurchaseResult RESULT;
  
  public TrustDeletePurchaseResult getResult()
  {
    return this.RESULT;
  }
  
  public class TrustDeletePurchaseResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustDeletePurchaseResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
}
