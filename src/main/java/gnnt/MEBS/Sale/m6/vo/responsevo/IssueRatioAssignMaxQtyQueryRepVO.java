/*
 * Wraps the reply to a maximum-quantity query. The outer object exposes one result holder, and
 * that holder turns its string fields into numbers on each read: a long code through getRetcode
 * and a double quantity through getMaxAssignQTY.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @description:查询用户最大可申购配售年度计划剩余量请求response
 */
public class IssueRatioAssignMaxQtyQueryRepVO extends RepVO
{
  private IssueRatioAssignMaxQtyQueryResult RESULT;
  
  public IssueRatioAssignMaxQtyQueryResult getResult()
  {
    return RESULT;
  }
  
  /**
   * This is a non-static inner class, so each instance belongs to an enclosing response object.
   */
  public class IssueRatioAssignMaxQtyQueryResult
  {
    private String AQ;//剩余可申购量
    private String MESSAGE;//响应提示
    private String RETCODE;//响应代码
    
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
     * @return Quantity
     * @description:获取剩余可申购量
     */
    public double getMaxAssignQTY()
    {
      return StrConvertTool.strToDouble(AQ);
    }
  }
}
