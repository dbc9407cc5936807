/*
 * Request for the logout protocol whose only field is the session ID, held as text and paired with
 * a ZyhLogoutResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogoutResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutRequestVO extends ReqVO
{
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "logout";
  }

  public RepVO getRepVO()
  {
    return new ZyhLogoutResponseVO();
  }

  /**
   * sessionID must not be null, because toString is called on it; 42L is stored as "42".
   */
  public void setSessionID(Long sessionID)
  {
    this.SESSIONID = sessionID.toString();
  }

  public Long getSessionID()
  {
    return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
  }
}
