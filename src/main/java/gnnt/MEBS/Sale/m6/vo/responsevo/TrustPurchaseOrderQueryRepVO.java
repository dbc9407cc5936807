/*
 * Holds a parsed reply listing trust purchase orders: RESULT carries the return code and message,
 * and RESULTLIST wraps an ArrayList of TrustPurchaseOrderInfo records. Each record keeps its
 * fields as text and converts them on read, prices, quantities and money amounts to double and the
 * OS status to short. The records are Comparable, so a list of them sorts by descending purchase
 * ID.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TrustPurchaseOrderQueryRepVO
  extends RepVO
{
  private TrustPurchaseOrderQueryResult RESULT;
  private TrustPurchaseOrderQueryResultList RESULTLIST;
  
  public TrustPurchaseOrderQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public TrustPurchaseOrderQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class TrustPurchaseOrderQueryResultList
  {
    private ArrayList<TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderInfo> REC;
    
    public TrustPurchaseOrderQueryResultList() {}
    
    /**
     * Returns the stored list, not a copy; sorting it reorders this response.
     */
    public ArrayList<TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderInfo> getTrustPurchaseOrderInfoList()
    {
      return this.REC;
    }
  }
  
  public class TrustPurchaseOrderQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustPurchaseOrderQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
  
  public class TrustPurchaseOrderInfo
    implements Comparable<TrustPurchaseOrderInfo>
  {
    private String PI;
    private String COI;
    private String CON;
    private String SD;
    private String ED;
    private String OS;
    private String OP;
    private String OQ;
    private String TQ;
    private String FIP;
    private String FIF;
    private String IP;
    private String IF;
    private String OT;
    private String WT;
    
    public TrustPurchaseOrderInfo() {}
    
    public String getPurchaseID()
    {
      return this.PI;
    }
    
    public String getCommodityID()
    {
      return this.COI;
    }
    
    public String getCommodityName()
    {
      return this.CON;
    }
    
    public String getStartDate()
    {
      return this.SD;
    }
    
    public String getEndDate()
    {
      return this.ED;
    }
    
    public short getStatus()
    {
      return StrConvertTool.strToShort(this.OS);
    }
    
    public double getOrderPrice()
    {
      return StrConvertTool.strToDouble(this.OP);
    }
    
    public double getOrderQuantity()
    {
      return StrConvertTool.strToDouble(this.OQ);
    }
    
    /**
     * getTradeQuantity reads TQ, a field separate from the OQ read by getOrderQuantity.
     */
    public double getTradeQuantity()
    {
      return StrConvertTool.strToDouble(this.TQ);
    }
    
    /**
     * The frozen amounts read FIP and FIF, while getActualPayment and getActualFee read IP and IF.
     */
    public double getFrozenPayment()
    {
      return StrConvertTool.strToDouble(this.FIP);
    }
    
    public double getFrozenFee()
    {
      return StrConvertTool.strToDouble(this.FIF);
    }
    
    public double getActualPayment()
    {
      return StrConvertTool.strToDouble(this.IP);
    }
    
    public double getActualFee()
    {
      return StrConvertTool.strToDouble(this.IF);
    }
    
    public String getOrderTime()
    {
      return this.OT;
    }
    
    public String getWithdrawTime()
    {
      return this.WT;
    }
    
    @Override
    public int compareTo(TrustPurchaseOrderInfo o)
    {
      // Sorts by descending numeric purchase ID: this ID 12 against another 30 gives 30 - 12 = 18,
      // positive, so this record goes after the other. Long.parseLong throws NumberFormatException
      // if either PI is null or not numeric, which aborts the sort.
      return (int)(Long.parseLong(o.getPurchaseID()) - Long.parseLong(getPurchaseID()));
    }
  }
}
