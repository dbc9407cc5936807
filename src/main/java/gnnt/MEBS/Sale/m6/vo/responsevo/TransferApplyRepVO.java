/*
 * Carries just the outcome of a transfer apply call: RESULT keeps RETCODE and MESSAGE as text, and
 * getRetcode parses the code to a long through StrConvertTool on each call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferApplyRepVO
  extends RepVO
{
  private TransferApplyResult RESULT;
  
  public TransferApplyResult getResult()
  {
    return this.RESULT;
  }
  
  public class TransferApplyResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TransferApplyResult() {}
    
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
