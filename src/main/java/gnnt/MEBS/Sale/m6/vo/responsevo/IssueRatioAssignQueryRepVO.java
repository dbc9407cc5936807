/*
 * Holds the reply to an annual ratio-assignment query in two parts. RESULT carries the status code
 * and message, and RESULTLIST carries the RatioAssignInfo records. Each record keeps every value
 * as a string and converts the numeric ones only when a getter is called, so conversion happens on
 * every read. RatioAssignInfo orders itself by assignment ID, largest first, so sorting a list
 * puts the highest-numbered records at the top.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:年度配售申请（查询）请求response
 */
public class IssueRatioAssignQueryRepVO extends RepVO
{
  private IssueRatioAssignQueryResult RESULT;// 查询年度配售申请信息结果
  /**
   * Read the code in RESULT before using this list. The two are separate fields and nothing here
   * links them, and either one stays null if it is never set.
   */
  private IssueRatioAssignQueryResultList RESULTLIST;// 查询年度配售申请信息结果集
  
  public IssueRatioAssignQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueRatioAssignQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueRatioAssignQueryResult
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
  
  public class IssueRatioAssignQueryResultList
  {
    private ArrayList<RatioAssignInfo> REC;
    
    /**
     * @return
     * @description:获取查询年度配售申请信息集合
     */
    public ArrayList<RatioAssignInfo> getRatioAssignInfoList()
    {
      // Returns the stored list itself, not a copy, so a caller that sorts it, for example with
      // Collections.sort, reorders the list held by this response.
      return REC;
    }
  }
  
  /**
   * One assignment record. Every numeric getter below parses its string field on each call, so
   * repeated reads parse repeatedly.
   */
  public class RatioAssignInfo implements Comparable<RatioAssignInfo>
  {
    /**
     * These fields arrive as strings and are never assigned inside this class.
     */
    private String AF;// 实际扣款手续费
    private String AI;// 配售申请流水号
    private String AP;// 实际扣款金额
    private String AQ;// 实际配售量
    private String COI;// 商品编号
    private String CON;// 商品名称
    private String CT;// 申请单创建时间
    private String ED;// 申请计划结束日期
    private String FAF;// 冻结扣款手续费(申请时冻结资金金额)
    private String FAP;// 冻结扣款金额(申请时冻结资金金额)
    private String IS;// 是否确认
    private String PAF;// 预扣款手续费（申购）
    private String PAP;// 预扣款金额（申购）
    private String PAQ;// 申购量
    private String RAI;// 计划编号
    private String RD;// 申请计划登记日期
    private String RP;// 配售价格
    private String SD;// 申请计划开始日期
    private String T;// 申请方式：1确认配售；2预约配售
    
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
     * @description:获取配售价格
     */
    public double getPrice()
    {
      return StrConvertTool.strToDouble(RP);
    }
    
    /**
     * @return Quantity
     * @description:获取申购量
     */
    public double getPreAssignQTY()
    {
      return StrConvertTool.strToDouble(PAQ);
    }
    
    /**
     * @return Quantity
     * @description:获取实际配售量
     */
    public double getActualAssignQTY()
    {
      return StrConvertTool.strToDouble(AQ);
    }
    
    /**
     * @return Amount
     * @description:获取预扣款金额（申购）
     */
    public double getPreAssignPayment()
    {
      return StrConvertTool.strToDouble(PAP);
    }
    
    /**
     * @return Amount
     * @description:获取冻结扣款金额(申请时冻结资金金额)
     */
    public double getFrozenAssignPayment()
    {
      return StrConvertTool.strToDouble(FAP);
    }
    
    /**
     * @return Payment
     * @description:获取实际扣款金额
     */
    public double getActualPayment()
    {
      return StrConvertTool.strToDouble(AP);
    }
    
    /**
     * @return Fee
     * @description:获取预扣款手续费（申购）
     */
    public double getPreAssignFee()
    {
      return StrConvertTool.strToDouble(PAF);
    }
    
    /**
     * @return Amount
     * @description:获取冻结扣款手续费(申请时冻结资金金额)
     */
    public double getFrozenAssignFee()
    {
      return StrConvertTool.strToDouble(FAF);
    }
    
    /**
     * @return Fee
     * @description:获取实际扣款手续费
     */
    public double getActualFee()
    {
      return StrConvertTool.strToDouble(AF);
    }
    
    /**
     * @return Type
     * @description:获取申请方式：1确认配售；2预约配售
     */
    public short getType()
    {
      return StrConvertTool.strToShort(T);
    }
    
    /**
     * @return Sure
     * @description:获取是否确认：0否；1是
     */
    public short isSure()
    {
      // Returns the raw code as a short rather than a boolean, despite the is prefix, so callers
      // test it against 0 or 1.
      return StrConvertTool.strToShort(IS);
    }
    
    /**
     * @return
     * @description:获取申请单创建时间
     */
    public String getCreateTime()
    {
      return CT;
    }
    
    @Override
    public int compareTo(RatioAssignInfo o)
    {
      // Sorts by assignment ID in descending order. With this at 5 and o at 9, 9 minus 5 gives 4,
      // a positive result, so this record sorts after o. Both IDs must be decimal integers, since
      // Long.parseLong throws NumberFormatException on any other text, including null.
      return (int)(Long.parseLong(o.getAssignID()) - Long.parseLong(this.getAssignID()));
    }
  }
}
