/*
 * Holds the reply to a transfer fee query: one RESULT whose return code, message and four fee
 * fields are kept as text. Each fee getter parses its field to a double on every call;
 * getTransferFee reads TF, getTrustFee reads TTF, and the storage and insurance getters read SF
 * and IF.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TransferFundQueryRepVO
  extends RepVO
{
  private TransferFundQueryResult RESULT;
  
  public TransferFundQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public class TransferFundQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String TF;
    private String IF;
    private String SF;
    private String TTF;
    
    public TransferFundQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
    
    public double getTransferFee()
    {
      return StrConvertTool.strToDouble(this.TF);
    }
    
    public double getInsuranceFee()
    {
      return StrConvertTool.strToDouble(this.IF);
    }
    
    public double getStorageFee()
    {
      return StrConvertTool.strToDouble(this.SF);
    }
    
    public double getTrustFee()
    {
      return StrConvertTool.strToDouble(this.TTF);
    }
  }
}
