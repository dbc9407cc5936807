/*
 * Holds a parsed reply listing trust applications: RESULT carries the return code and message, and
 * RESULTLIST wraps an ArrayList of TrustApplyInfo records. Each record stores all fields as text
 * and converts on read: amounts and quantities to double, the AS status to short, and the BPS and
 * TFPS flags to one of two fixed labels. TrustApplyInfo is Comparable, so a list of records can be
 * sorted with the largest apply ID first by Collections.sort.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TrustApplyQueryRepVO
  extends RepVO
{
  private TrustApplyQueryResult RESULT;
  private TrustApplyQueryResultList RESULTLIST;
  
  public TrustApplyQueryResult getResult()
  {
    return this.RESULT;
  }
  
  public TrustApplyQueryResultList getResultList()
  {
    return this.RESULTLIST;
  }
  
  public class TrustApplyQueryResultList
  {
    /**
     * Unlike the sibling list fields this one has no private modifier, so other classes in the
     * same package can read or replace it directly.
     */
    ArrayList<TrustApplyQueryRepVO.TrustApplyInfo> REC;
    
    public TrustApplyQueryResultList() {}
    
    public ArrayList<TrustApplyQueryRepVO.TrustApplyInfo> getTrustApplyInfoList()
    {
      return this.REC;
    }
  }
  
  public class TrustApplyQueryResult
  {
    private String RETCODE;
    private String MESSAGE;
    
    public TrustApplyQueryResult() {}
    
    public long getRetcode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }
    
    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }
  
  public class TrustApplyInfo
    implements Comparable<TrustApplyInfo>
  {
    private String AI;
    private String COI;
    private String CON;
    private String AQ;
    private String TSD;
    private String TED;
    private String TF;
    private String ODF;
    private String AS;
    private String WHI;
    private String WHN;
    private String CT;
    private String AD;
    private String TP;
    private String PQ;
    private String TFPD;
    private String TFPS;
    private String BPS;
    private String TQ;
    
    public TrustApplyInfo() {}
    
    public String getApplyID()
    {
      return this.AI;
    }
    
    public String getCommodityID()
    {
      return this.COI;
    }
    
    public String getCommodityName()
    {
      return this.CON;
    }
    
    public double getApplyQTY()
    {
      return StrConvertTool.strToDouble(this.AQ);
    }
    
    public String getTrustStartDate()
    {
      return this.TSD;
    }
    
    public String getTrustEndDate()
    {
      return this.TED;
    }
    
    public double getListingFee()
    {
      return StrConvertTool.strToDouble(this.TF);
    }
    
    public double getOverdueFine()
    {
      return StrConvertTool.strToDouble(this.ODF);
    }
    
    /**
     * Status comes from AS through strToShort, so callers compare it as a short code rather than
     * as text.
     */
    public short getStatus()
    {
      return StrConvertTool.strToShort(this.AS);
    }
    
    public String getWarehouseID()
    {
      return this.WHI;
    }
    
    public String getWarehouseName()
    {
      return this.WHN;
    }
    
    public String getCreateTime()
    {
      return this.CT;
    }
    
    public String getAuditDate()
    {
      return this.AD;
    }
    
    public double getTrustPrice()
    {
      return StrConvertTool.strToDouble(this.TP);
    }
    
    public double getPublishQTY()
    {
      return StrConvertTool.strToDouble(this.PQ);
    }
    
    /**
     * BPS goes through StrConvertTool.strToInt, so a null or non-numeric value gives -1000 rather
     * than throwing. 0 gives the first label and any other number the second.
     */
    public String getReturnPaymentStatus()
    {
      return StrConvertTool.strToInt(this.BPS) == 0 ? "未还" : "已还";
    }
    
    public String getListingFeePayDate()
    {
      return this.TFPD;
    }
    
    /**
     * Same rule for TFPS: parsed with StrConvertTool.strToInt, so null or non-numeric text gives
     * -1000. 0 maps to the first label, anything else to the second.
     */
    public String getListingFeePaymentStatus()
    {
      return StrConvertTool.strToInt(this.TFPS) == 0 ? "未付" : "已付";
    }
    
    @Override
    public int compareTo(TrustApplyInfo o)
    {
      // Orders records by descending numeric apply ID: with this ID 5 and the other 9 the result
      // is 9 - 5 = 4, positive, so this record sorts after the other and 9 comes first; equal IDs
      // give 0. Long.parseLong throws NumberFormatException when either AI is null or not a
      // number, so a sort over these records needs a numeric AI on each of them.
      return (int)(Long.parseLong(o.getApplyID()) - Long.parseLong(getApplyID()));
    }
  }
}
