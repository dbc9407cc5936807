/*
 * Holds the reply to a maximum trust purchase quantity query: RESULT keeps RETCODE, MESSAGE and
 * MAQ as text and converts them on read.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TrustPurchaseMaxQtyQueryRepVO
  extends RepVO
{
  private TrustPurchaseMaxQtyQueryResult RESULT;
  
  public TrustPurchaseMaxQtyQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public class TrustPurchaseMaxQtyQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String MAQ;
    
    public TrustPurchaseMaxQtyQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
    
    /**
     * MAQ is parsed with strToInt and then widened to double, so the result is always a whole
     * number.
     */
    public double getMaxQuantity()
    {
      return StrConvertTool.strToInt(this.MAQ);
    }
  }
}
