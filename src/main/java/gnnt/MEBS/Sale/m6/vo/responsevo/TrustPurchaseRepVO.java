/*
 * Carries the outcome of a trust purchase call: RESULT keeps RETCODE and MESSAGE as text, and
 * getRetcode parses the code to a long through StrConvertTool on each call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TrustPurchaseRepVO
  extends RepVO
{
  private TrustPurchaseResult RESULT;
  
  public TrustPurchaseResult getResult()
  {
    return this.RESULT;
  }
  
  public class TrustPurchaseResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustPurchaseResult() {}
    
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
