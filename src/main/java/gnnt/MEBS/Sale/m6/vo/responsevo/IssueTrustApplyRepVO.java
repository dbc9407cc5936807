/*
 * Carries the reply to a trust subscription request. It holds a single result whose getters give
 * the status code parsed to a long and the message as received.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @description:委托申购请求response
 */
public class IssueTrustApplyRepVO extends RepVO
{
  private IssueTrustApplyResult RESULT;// 委托申购结果
  
  public IssueTrustApplyResult getResult()
  {
    return RESULT;
  }
  
  /**
   * This is a non-static inner class, so it exists only inside an enclosing response.
   */
  public class IssueTrustApplyResult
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
