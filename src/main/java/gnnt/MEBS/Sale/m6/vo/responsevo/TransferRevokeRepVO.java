/*
 * Carries the outcome of a transfer revoke call: RESULT holds RETCODE and MESSAGE as text, and
 * getRetcode converts the code to a long with StrConvertTool each time it is read.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferRevokeRepVO
  extends RepVO
{
  private TransferRevokeResult RESULT;
  
  public TransferRevokeResult getResult()
  {
    return this.RESULT;
  }
  
  public class TransferRevokeResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TransferRevokeResult() {}
    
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
