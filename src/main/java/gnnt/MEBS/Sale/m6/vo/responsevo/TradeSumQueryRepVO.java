/*
 * Holds a parsed trade summary reply: RESULT carries the return code and message, and RESULTLIST
 * wraps an ArrayList of per-commodity TradeSumInfo records. Every field is kept as raw text, and
 * each numeric getter runs it through StrConvertTool on every call, so nothing is cached and a
 * changed field shows in the next read. The three nested types are inner, not static, classes, so
 * an instance of any of them can only be created with an enclosing TradeSumQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeSumQueryRepVO
  extends RepVO
{
  private TradeSumQueryResult RESULT;
  private TradeSumInfoResultList RESULTLIST;
  
  public TradeSumQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public TradeSumQueryRepVO.TradeSumInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class TradeSumInfoResultList
  {
    /**
     * Returned as is by getTradeInfoList, so a caller that sorts or edits the list changes this
     * response.
     */
    private ArrayList<TradeSumQueryRepVO.TradeSumInfo> REC;
    
    public TradeSumInfoResultList() {}
    
    public ArrayList<TradeSumQueryRepVO.TradeSumInfo> getTradeInfoList()
    {
      return this.REC;
    }
  }
  
  public class TradeSumQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TradeSumQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
  
  /**
   * All ten values come back as double, quantities included; the fee getters read WF for storage,
   * TF for trustee and IF for insurance, so the pairing is by getter, not by letter.
   */
  public class TradeSumInfo
  {
    private String WF;
    private String TF;
    private String IF;
    private String COI;
    private String BF;
    private String BUA;
    private String BQ;
    private String SF;
    private String SEA;
    private String SQ;
    
    public TradeSumInfo() {}
    
    public String getCommodityID()
    {
      return this.COI;
    }
    
    public double getBuyQuantity()
    {
      return StrConvertTool.strToDouble(this.BQ);
    }
    
    public double getBuyFee()
    {
      return StrConvertTool.strToDouble(this.BF);
    }
    
    public double getBuyAveragePrice()
    {
      return StrConvertTool.strToDouble(this.BUA);
    }
    
    public double getSellQuantity()
    {
      return StrConvertTool.strToDouble(this.SQ);
    }
    
    public double getSellFee()
    {
      return StrConvertTool.strToDouble(this.SF);
    }
    
    public double getSellAveragePrice()
    {
      return StrConvertTool.strToDouble(this.SEA);
    }
    
    public double getStorageFee()
    {
      return StrConvertTool.strToDouble(this.WF);
    }
    
    public double getInsuranceFee()
    {
      return StrConvertTool.strToDouble(this.IF);
    }
    
    public double getTrusteeFee()
    {
      return StrConvertTool.strToDouble(this.TF);
    }
  }
}
