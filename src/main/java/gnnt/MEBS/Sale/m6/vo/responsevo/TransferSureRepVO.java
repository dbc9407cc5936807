/*
 * Carries the outcome of a TransferSure call: RESULT holds the RETCODE and MESSAGE text, and
 * getRetcode parses the code to a long on every call.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferSureRepVO
  extends RepVO
{
  private TransferSureResult RESULT;
  
  public TransferSureResult getResult()
  {
    return this.RESULT;
  }
  
  public class TransferSureResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TransferSureResult() {}
    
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
