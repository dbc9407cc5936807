/*
 * Holds the reply to a query of specified-assignment confirmations. RESULT carries the status
 * code, message and a total count, and RESULTLIST carries the SpecAssignConfirmInfo records. Each
 * record exposes two separate states, the overall assignment state and the specified-assignment
 * state, and each is parsed to int on read. Records sort by the UI field, exposed as getAssignID,
 * largest first.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:指定配售确认（查询）请求response
 */
public class IssueSpecAssignConfirmQueryRepVO extends RepVO
{
  private IssueSpecAssignConfirmQueryResult RESULT;// 指定配售确认（查询）信息结果
  private IssueSpecAssignConfirmQueryResultList RESULTLIST;// 指定配售确认（查询）信息结果集
  
  public IssueSpecAssignConfirmQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueSpecAssignConfirmQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueSpecAssignConfirmQueryResult
  {
    private String MESSAGE;// 响应提示
    private String RETCODE;// 响应代码
    private String TC;// 结果集总数
    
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
    
    /**
     * @return
     * @description:获取指定配售确认（查询）信息结果集总数
     */
    public String getTotalCount()
    {
      // Returns the total count as the raw string, unlike the other numeric values in this file,
      // so callers must parse it themselves.
      return TC;
    }
  }
  
  public class IssueSpecAssignConfirmQueryResultList
  {
    private ArrayList<SpecAssignConfirmInfo> REC;
    
    /**
     * @return
     * @description:获取查询指定配售确认集合
     */
    public ArrayList<SpecAssignConfirmInfo> getSpecAssignConfirmInfoList()
    {
      return REC;
    }
  }
  
  /**
   * One specified-assignment record. Its ID comes from UI and its plan number from SPI.
   */
  public class SpecAssignConfirmInfo implements Comparable<SpecAssignConfirmInfo>
  {
    private String AP;// 购买总额
    private String AQ;// 购买量
    private String COI;// 商品编号
    private String CON;// 商品名称
    private String ED;// 配售结束日期
    private String SD;// 配售开始日期
    private String SPI;// 计划编号
    private String SS;// 指定配售状态：1待确认；2已确认；3已购买；4已撤销
    private String ST;// 配售总状态
    private String UI;// 指定配售流水号
    
    /**
     * @return AssignID
     * @description:获取指定配售流水号
     */
    public String getAssignID()
    {
      return UI;
    }
    
    /**
     * @return AssignPlanID
     * @description:获取计划编号
     */
    public String getAssignPlanID()
    {
      return SPI;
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
     * @return Quantity
     * @description:获取购买量
     */
    public double getAssignQTY()
    {
      return StrConvertTool.strToDouble(AQ);
    }
    
    /**
     * @return Payment
     * @description:获取购买总额
     */
    public double getAssignPrice()
    {
      // Despite its name, this returns AP, which is the total purchase amount according to its
      // field comment.
      return StrConvertTool.strToDouble(AP);
    }
    
    /**
     * @return State
     * @description:获取配售总状态：1申购中；2待扣款；4可领取；6已领取；8扣款失败；9已失效
     */
    public int getState()
    {
      // Reads ST, the overall state. The specified-assignment state lives in SS and is read by
      // getAssignState.
      return StrConvertTool.strToInt(ST);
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
     * @return State
     * @description:获取指定配售状态：1待确认；2已确认；3已购买；4已撤销
     */
    public int getAssignState()
    {
      return StrConvertTool.strToInt(SS);
    }
    
    @Override
    public int compareTo(SpecAssignConfirmInfo o)
    {
      // Orders by UI, largest first. With this at 3 and o at 8, the result is 8 minus 3, which is
      // 5, so this sorts after o. UI must hold a decimal integer, or Long.parseLong throws
      // NumberFormatException.
      return (int)(Long.parseLong(o.getAssignID()) - Long.parseLong(this.getAssignID()));
    }
  }
}
