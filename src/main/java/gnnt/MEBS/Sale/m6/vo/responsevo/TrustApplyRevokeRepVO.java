/*
 * Carries the outcome of a trust apply revoke call: RESULT keeps RETCODE and MESSAGE as text, and
 * getRetcode parses the code to a long through StrConvertTool on each call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TrustApplyRevokeRepVO
  extends RepVO
{
  private TrustApplyRevokeResult RESULT;
  
  public TrustApplyRevokeResult getResult()
  {
    return this.RESULT;
  }
  
  public class TrustApplyRevokeResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustApplyRevokeResult() {}
    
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
