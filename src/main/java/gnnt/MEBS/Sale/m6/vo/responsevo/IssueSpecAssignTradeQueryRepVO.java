/*
 * Holds the reply to a trade query on specified assignments. RESULT gives the status code and
 * message, and RESULTLIST gives the SpecAssignTradeInfo records. Each trade keeps its fields as
 * strings and parses price, quantity, amount and fee to double when read. Trades sort by trade
 * number, highest first.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询指定配售成交请求response
 */
public class IssueSpecAssignTradeQueryRepVO extends RepVO
{
  private IssueSpecAssignTradeQueryResult RESULT;// 查询指定配售成交信息结果
  /**
   * Check the code in RESULT first. This list is a separate field and is null if the response
   * never filled it.
   */
  private IssueSpecAssignTradeQueryResultList RESULTLIST;// 查询指定配售成交结果集
  
  public IssueSpecAssignTradeQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueSpecAssignTradeQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueSpecAssignTradeQueryResult
  {
    private String MESSAGE;// 响应提示
    private String RETCODE;// 响应代码
    
    /**
     * @return retcode
     * @description:获取响应代码：0表示成功、其他失败
     */
    public long getRetcode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }
    
    /**
     * @return retMessage
     * @description:获取响应提示
     */
    public String getRetMessage()
    {
      return MESSAGE;
    }
  }
  
  public class IssueSpecAssignTradeQueryResultList
  {
    private ArrayList<SpecAssignTradeInfo> REC;
    
    /**
     * @return
     * @description:获取查询指定配售成交集合
     */
    public ArrayList<SpecAssignTradeInfo> getSpecAssignTradeInfoList()
    {
      // Returns the held list, not a copy, so a sort through it reorders this response's list.
      return REC;
    }
  }
  
  /**
   * One trade, linked to its application by AID and to its plan by SAI.
   */
  public class SpecAssignTradeInfo implements Comparable<SpecAssignTradeInfo>
  {
    private String AID;// 配售申请流水号
    private String COI;// 商品编号
    private String CON;// 商品名称
    private String ED;// 配售计划结束日期
    private String F;// 手续费
    private String PM;// 成交金额
    private String SAI;// 计划编号
    private String SD;// 配售计划开始日期
    private String TI;// 成交时间
    private String TN;// 成交流水号
    private String TP;// 成交价格
    private String TQ;// 成交量
    
    /**
     * @return TradeNO
     * @description:获取成交流水号
     */
    public String getTradeNO()
    {
      return TN;
    }
    
    /**
     * @return AssignID
     * @description:获取配售申请流水号
     */
    public String getAssignID()
    {
      return AID;
    }
    
    /**
     * @return AssignPlanID
     * @description:获取计划编号
     */
    public String getAssignPlanID()
    {
      return SAI;
    }
    
    /**
     * @return CommodityID
     * @description:获取商品编号
     */
    public String getCommodityID()
    {
      return COI;
    }
    
    /**
     * @return CommodityName
     * @description:获取商品名称
     */
    public String getCommodityName()
    {
      return CON;
    }
    
    /**
     * @return
     * @description:获取配售计划开始日期
     */
    public String getStartDate()
    {
      return SD;
    }
    
    /**
     * @return
     * @description:获取配售计划结束日期
     */
    public String getEndDate()
    {
      return ED;
    }
    
    /**
     * @return Price
     * @description:获取成交价格
     */
    public double getTradePrice()
    {
      return StrConvertTool.strToDouble(TP);
    }
    
    /**
     * @return Quantity
     * @description:获取成交量
     */
    public double getTradeQuantity()
    {
      return StrConvertTool.strToDouble(TQ);
    }
    
    /**
     * @return
     * @description:获取成交时间
     */
    public String getTradeTime()
    {
      // This getter is named getTradeTime here, whereas the ratio trade record names the same kind
      // of getter getTime.
      return TI;
    }
    
    /**
     * @return Payment
     * @description:获取成交金额
     */
    public double getTradePayment()
    {
      // The trade amount lives in PM in this record, whereas the ratio trade record calls it TPM.
      return StrConvertTool.strToDouble(PM);
    }
    
    /**
     * @return Fee
     * @description:获取手续费
     */
    public double getFee()
    {
      return StrConvertTool.strToDouble(F);
    }
    
    @Override
    public int compareTo(SpecAssignTradeInfo o)
    {
      // Sorts in descending order by trade number. With this at 40 and o at 45, the result is 5,
      // which is positive, so this sorts after o. Trade numbers must parse as long integers, or
      // Long.parseLong throws NumberFormatException.
      return (int)(Long.parseLong(o.getTradeNO()) - Long.parseLong(this.getTradeNO()));
    }
  }
}
