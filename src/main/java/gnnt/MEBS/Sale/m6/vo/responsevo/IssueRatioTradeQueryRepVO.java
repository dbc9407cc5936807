/*
 * Holds the reply to a user trade query on ratio assignments. RESULT gives the status code and
 * message, and RESULTLIST gives the RatioTradeInfo records. Each record keeps raw strings and
 * parses prices, quantities, amounts and the fee to double, and the direction to short, on every
 * read. Records compare by trade number, largest first, so a sorted list starts with the highest
 * trade number.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询用户成交信息请求response
 */
public class IssueRatioTradeQueryRepVO extends RepVO
{
  private IssueRatioTradeQueryResult RESULT;// 查询用户成交信息结果
  /**
   * This list is separate from RESULT. Check the status code there before reading this list, which
   * is null if the response never set it.
   */
  private IssueRatioTradeQueryResultList RESULTLIST;// 查询用户成交信息结果集
  
  public IssueRatioTradeQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueRatioTradeQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueRatioTradeQueryResult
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
  
  public class IssueRatioTradeQueryResultList
  {
    private ArrayList<RatioTradeInfo> REC;
    
    /**
     * @return
     * @description:获取查询用户成交信息集合
     */
    public ArrayList<RatioTradeInfo> getRatioTradeInfoList()
    {
      // Returns the held list directly, so sorting or editing it changes this response's data.
      return REC;
    }
  }
  
  /**
   * One trade. AID links it to an assignment request, as returned by getAssignID, while TN, the
   * trade number, drives the ordering.
   */
  public class RatioTradeInfo implements Comparable<RatioTradeInfo>
  {
    private String AID;// 配售申请流水号
    private String BS;// 买卖方向
    private String COI;// 商品编号
    private String CON;// 商品名称
    private String ED;// 申请计划结束日期
    private String F;// 手续费
    private String RAI;// 计划编号
    private String RD;// 申请计划登记日期
    private String SD;// 申请计划开始日期
    private String TD;// 清算日期
    private String TI;// 成交时间
    private String TN;// 成交流水号
    private String TP;// 成交价格
    private String TPM;// 成交金额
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
      return RAI;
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
     * @return Date
     * @description:获取申请计划登记日期
     */
    public String getRegisterDate()
    {
      return RD;
    }
    
    /**
     * @return Date
     * @description:获取申请计划开始日期
     */
    public String getStartDate()
    {
      return SD;
    }
    
    /**
     * @return Date
     * @description:获取申请计划结束日期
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
     * @return Payment
     * @description:获取成交金额
     */
    public double getTradePayment()
    {
      return StrConvertTool.strToDouble(TPM);
    }
    
    /**
     * @return Fee
     * @description:获取手续费
     */
    public double getFee()
    {
      return StrConvertTool.strToDouble(F);
    }
    
    /**
     * @return
     * @description:获取成交时间
     */
    public String getTime()
    {
      return TI;
    }
    
    /**
     * @return BuySell
     * @description:获取买卖方向：1买；2卖
     */
    public short getBuySell()
    {
      // Parses the direction to a short, unlike the String getBuySell in the issue trade response,
      // so callers compare it with 1 or 2.
      return StrConvertTool.strToShort(BS);
    }
    
    /**
     * @return
     * @description:获取清算日期
     */
    public String getTradeDate()
    {
      return TD;
    }
    
    @Override
    public int compareTo(RatioTradeInfo o)
    {
      // Sorts in descending order by trade number. With this at 100 and o at 120, 120 minus 100
      // gives 20, a positive result, so this sorts after o. Trade numbers must parse as long
      // integers, or Long.parseLong throws NumberFormatException.
      return (int)(Long.parseLong(o.getTradeNO()) - Long.parseLong(this.getTradeNO()));
    }
  }
}
