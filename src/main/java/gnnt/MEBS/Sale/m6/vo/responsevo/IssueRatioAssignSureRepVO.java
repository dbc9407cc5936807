/*
 * Carries the reply to a confirm-assignment request. The outer object holds one result, whose
 * getters give the status code parsed to a long and the message string as received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @description:确认配售请求response
 */
public class IssueRatioAssignSureRepVO extends RepVO
{
  private IssueRatioAssignSureResult RESULT;// 确认配售结果
  
  public IssueRatioAssignSureResult getResult()
  {
    return RESULT;
  }
  
  /**
   * This inner, non-static class is tied to an enclosing response.
   */
  public class IssueRatioAssignSureResult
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
}
