/*
 * Holds the reply to a query of specified-assignment orders. RESULT gives the status code and
 * message, and RESULTLIST gives the SpecAssignOrderInfo records. Each record stores strings and
 * parses the unit price, quantity, frozen amount and frozen fee to double on each call. Records
 * sort by application ID in descending order.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询指定配售申请请求response
 */
public class IssueSpecAssignOrderQueryRepVO extends RepVO
{
  private IssueSpecAssignOrderQueryResult RESULT;// 查询指定配售申请信息结果
  private IssueSpecAssignOrderQueryResultList RESULTLIST;// 查询指定配售申请信息结果集
  
  public IssueSpecAssignOrderQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueSpecAssignOrderQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueSpecAssignOrderQueryResult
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
  
  public class IssueSpecAssignOrderQueryResultList
  {
    /**
     * This list is null until the response sets it, because nothing in this class creates it.
     */
    private ArrayList<SpecAssignOrderInfo> REC;
    
    /**
     * @return
     * @description:获取查询指定配售申请信息集合
     */
    public ArrayList<SpecAssignOrderInfo> getSpecAssignOrderInfoList()
    {
      // Hands back the stored list itself, so sorting it reorders this response's list.
      return REC;
    }
  }
  
  /**
   * One order. The plan number comes from SAI here, whereas the ratio-assignment records use RAI.
   */
  public class SpecAssignOrderInfo implements Comparable<SpecAssignOrderInfo>
  {
    private String AF;// 实际冻结手续费
    private String AI;// 配售申请流水号
    private String AP;// 实际冻结金额
    private String AQ;// 购买量
    private String COI;// 商品编号
    private String CON;// 商品名称
    private String CT;// 申请单创建时间
    private String ED;// 配售结束日期
    /**
     * The unit price is held as a string, and getPrice parses it on each call.
     */
    private String IP;// 配售单价
    private String SAI;// 计划编号
    private String SD;// 配售开始日期
    
    /**
     * @return AssignID
     * @description:获取配售申请流水号
     */
    public String getAssignID()
    {
      return AI;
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
     * @description:获取配售开始日期
     */
    public String getStartDate()
    {
      return SD;
    }
    
    /**
     * @return
     * @description:获取配售结束日期
     */
    public String getEndDate()
    {
      return ED;
    }
    
    /**
     * @return Price
     * @description:获取配售单价
     */
    public double getPrice()
    {
      return StrConvertTool.strToDouble(IP);
    }
    
    /**
     * @return Quantity
     * @description:获取购买量
     */
    public double getAssignQTY()
    {
      return StrConvertTool.strToDouble(AQ);
    }
    
    /**
     * @return
     * @description:获取申请单创建时间
     */
    public String getCreateTime()
    {
      return CT;
    }
    
    /**
     * @return Amount
     * @description:获取实际冻结金额
     */
    public double getFrozenAssignPayment()
    {
      // AP here is the frozen amount. This getter's name matches the ratio-assignment record's
      // getFrozenAssignPayment, though that one reads FAP.
      return StrConvertTool.strToDouble(AP);
    }
    
    /**
     * @return Fee
     * @description:获取实际冻结手续费
     */
    public double getFrozenAssignFee()
    {
      return StrConvertTool.strToDouble(AF);
    }
    
    @Override
    public int compareTo(SpecAssignOrderInfo o)
    {
      // Sorts in descending order by application ID. With this at 10 and o at 12, 12 minus 10
      // gives 2, a positive result, so this comes after o and higher IDs lead. Non-numeric or null
      // IDs make Long.parseLong throw NumberFormatException.
      return (int)(Long.parseLong(o.getAssignID()) - Long.parseLong(this.getAssignID()));
    }
  }
}
