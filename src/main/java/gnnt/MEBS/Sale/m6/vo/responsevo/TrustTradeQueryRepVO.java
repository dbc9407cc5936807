/*
 * Holds a parsed reply listing trust trades: RESULT carries the return code and message, and
 * RESULTLIST wraps an ArrayList of TrustTradeInfo records. Each record stores its fields as text;
 * the price, IC and fee are parsed to double and the quantity to int, while IDs, names, dates and
 * the trade time come back as is. Records are Comparable on the trade number, so a list sorts
 * largest number first.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TrustTradeQueryRepVO
  extends RepVO
{
  private TrustTradeQueryResult RESULT;
  private TrustTradeQueryResultList RESULTLIST;
  
  public TrustTradeQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public TrustTradeQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class TrustTradeQueryResultList
  {
    private ArrayList<TrustTradeQueryRepVO.TrustTradeInfo> REC;
    
    public TrustTradeQueryResultList() {}
    
    /**
     * Returns the stored list itself, so a sort or removal by the caller changes this response.
     */
    public ArrayList<TrustTradeQueryRepVO.TrustTradeInfo> getTrustTradeInfoList()
    {
      return this.REC;
    }
  }
  
  public class TrustTradeQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustTradeQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
  
  public class TrustTradeInfo
    implements Comparable<TrustTradeInfo>
  {
    private String TN;
    private String PI;
    private String COI;
    private String CON;
    private String SD;
    private String ED;
    private String TP;
    private String TQ;
    private String TT;
    private String IC;
    private String TF;
    
    public TrustTradeInfo() {}
    
    public String getTradeNO()
    {
      return this.TN;
    }
    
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
    
    public double getTradePrice()
    {
      return StrConvertTool.strToDouble(this.TP);
    }
    
    public int getTradeQuantity()
    {
      return StrConvertTool.strToInt(this.TQ);
    }
    
    public String getTradeTime()
    {
      return this.TT;
    }
    
    public double getTradeHK()
    {
      return StrConvertTool.strToDouble(this.IC);
    }
    
    public double getTradeFee()
    {
      return StrConvertTool.strToDouble(this.TF);
    }
    
    @Override
    public int compareTo(TrustTradeInfo o)
    {
      // Orders by descending numeric TN: this 3 against another 7 gives 7 - 3 = 4, positive, so
      // this trade follows the other. A null or non-numeric TN on either side makes Long.parseLong
      // throw NumberFormatException.
      return (int)(Long.parseLong(o.getTradeNO()) - Long.parseLong(getTradeNO()));
    }
  }
}
