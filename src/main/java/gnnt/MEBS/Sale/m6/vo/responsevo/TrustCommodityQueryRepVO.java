/*
 * Holds a parsed reply listing trust commodity records: RESULT carries the return code and
 * message, and RESULTLIST wraps an ArrayList of TrustCommodityInfo records. Each record keeps its
 * fields as text; the issue price and the four quantity values are parsed to double on every call,
 * while the plan ID, commodity ID and name and the ISD and IED dates come back untouched.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TrustCommodityQueryRepVO
  extends RepVO
{
  private TrustCommodityQueryResult RESULT;
  private TrustCommodityQueryResultList RESULTLIST;
  
  public TrustCommodityQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public TrustCommodityQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class TrustCommodityQueryResultList
  {
    private ArrayList<TrustCommodityQueryRepVO.TrustCommodityInfo> REC;
    
    public TrustCommodityQueryResultList() {}
    
    /**
     * Hands back the stored list itself, so edits made by a caller reach this response.
     */
    public ArrayList<TrustCommodityQueryRepVO.TrustCommodityInfo> getTrustCommodityInfoList()
    {
      return this.REC;
    }
  }
  
  public class TrustCommodityQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustCommodityQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
  
  public class TrustCommodityInfo
  {
    private String TPI;
    private String COI;
    private String CON;
    private String IP;
    private String IQ;
    private String MAPQ;
    private String MIPQ;
    private String MIPCQ;
    private String ISD;
    private String IED;
    
    public TrustCommodityInfo() {}
    
    public String getTrustPlanID()
    {
      return this.TPI;
    }
    
    public String getCommodityID()
    {
      return this.COI;
    }
    
    public String getCommodityName()
    {
      return this.CON;
    }
    
    public double getIssuePrice()
    {
      return StrConvertTool.strToDouble(this.IP);
    }
    
    public double getIssueQTY()
    {
      return StrConvertTool.strToDouble(this.IQ);
    }
    
    /**
     * The max, min and min-change getters parse MAPQ, MIPQ and MIPCQ independently, so nothing
     * here checks that the minimum stays at or below the maximum.
     */
    public double getMaxPurchaseQTY()
    {
      return StrConvertTool.strToDouble(this.MAPQ);
    }
    
    public double getMinPurchaseQTY()
    {
      return StrConvertTool.strToDouble(this.MIPQ);
    }
    
    public double getMinPurchaseChangeQTY()
    {
      return StrConvertTool.strToDouble(this.MIPCQ);
    }
    
    public String getIssueStartDate()
    {
      return this.ISD;
    }
    
    public String getIssueEndDate()
    {
      return this.IED;
    }
  }
}
