/*
 * Holds the reply to an issue trade query. RESULT gives the status code and message, and
 * RESULTLIST gives the M_TradeInfo records through getIssueInfoList. Each trade stores strings and
 * parses price, quantity, payment and fee to double on read, while the direction stays a string.
 * Trades sort by trade number, highest first.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询成交请求Response
 */
public class IssueTradeQueryRepVO extends RepVO
{
  private IssueTradeQueryResult RESULT;// 查询成交信息结果
  private IssueTradeQueryResultList RESULTLIST;// 查询成交信息结果集
  
  public IssueTradeQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueTradeQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  /**
   * One issue trade. The application ID comes from AI and the plan from IPI.
   */
  public class M_TradeInfo implements Comparable<M_TradeInfo>
  {
    private String AI;// 发行申请流水号
    private String BS;// 买卖方向：1：买，2：卖
    private String CN;// 商品名称
    private String COI;// 商品编号
    private String ED;// 发行结束日期
    private String F;// 手续费
    private String IC;// 成交货款
    private String IPI;// 发行计划编号
    private String P;// 成交价格
    private String Q;// 成交量
    private String SD;// 发行开始日期
    private String TI;// 成交时间
    private String TN;// 成交流水号
    
    /**
     * @return
     * @description:获取成交流水号
     */
    public String getTradeNo()
    {
      return TN;
    }
    
    /**
     * @return ApplyID
     * @description:获取发行申请流水号
     */
    public String getApplyID()
    {
      return AI;
    }
    
    /**
     * @return IssuePlanID
     * @description:获取发行计划编号
     */
    public String getIssuePlanID()
    {
      return IPI;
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
      return CN;
    }
    
    /**
     * @return Date
     * @description:获取发行开始日期
     */
    public String getStartDate()
    {
      return SD;
    }
    
    /**
     * @return Date
     * @description:获取发行结束日期
     */
    public String getEndDate()
    {
      return ED;
    }
    
    /**
     * @return
     * @description:获取买卖方向
     */
    public String getBuySell()
    {
      // Returns the raw string rather than a parsed number, so callers compare it with the text
      // values listed on BS.
      return BS;
    }
    
    /**
     * @return TradePrice
     * @description:获取成交价格
     */
    public double getTradePrice()
    {
      return StrConvertTool.strToDouble(P);
    }
    
    /**
     * @return TradeQTY
     * @description:获取成交量
     */
    public double getTradeQTY()
    {
      return StrConvertTool.strToDouble(Q);
    }
    
    /**
     * @return double
     * @description:获取成交货款
     */
    public double getTradeHK()
    {
      // Reads IC, the trade payment. The amount is taken as sent and is not computed from price
      // and quantity.
      return StrConvertTool.strToDouble(IC);
    }
    
    /**
     * @return double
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
    
    @Override
    public int compareTo(M_TradeInfo o)
    {
      // Sorts in descending order by trade number. With this at 7 and o at 9, the result is 2,
      // which is positive, so this sorts after o. Both TN values must parse as long integers,
      // since otherwise Long.parseLong throws NumberFormatException.
      return (int)(Long.parseLong(o.getTradeNo()) - Long.parseLong(this.getTradeNo()));
    }
  }
  
  public class IssueTradeQueryResult
  {
    private String MESSAGE;
    private String RETCODE;
    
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
  
  public class IssueTradeQueryResultList
  {
    /**
     * This list is null unless the response sets it, because this class never creates it.
     */
    private ArrayList<M_TradeInfo> REC;
    
    /**
     * @return
     * @description:获取查询成交信息集合
     */
    public ArrayList<M_TradeInfo> getIssueInfoList()
    {
      // Despite the name, this returns the trade list, and it returns the stored list itself
      // rather than a copy.
      return REC;
    }
  }
}
