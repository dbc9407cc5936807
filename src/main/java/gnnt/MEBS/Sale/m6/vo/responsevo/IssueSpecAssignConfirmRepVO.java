/*
 * Carries the reply to a confirm or cancel action on a specified assignment. It holds one result
 * object whose getters return the status code parsed to a long and the message as received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @description:指定配售操作（确认/撤销）请求response
 */
public class IssueSpecAssignConfirmRepVO extends RepVO
{
  private IssueSpecAssignConfirmResult RESULT;// 指定配售操作（确认/撤销）信息
  
  public IssueSpecAssignConfirmResult getResult()
  {
    return RESULT;
  }
  
  /**
   * This inner class can only be created with an enclosing response.
   */
  public class IssueSpecAssignConfirmResult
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
}
