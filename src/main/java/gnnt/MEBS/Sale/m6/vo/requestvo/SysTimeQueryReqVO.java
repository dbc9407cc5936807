/*
 * Request for "systime_query" with just user and session values, answered by a new
 * SysTimeQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SysTimeQueryRepVO;

public class SysTimeQueryReqVO extends ReqVO
{
  private String U;
  private String SI;

  public SysTimeQueryReqVO()
  {
  }

  /**
   * Declared public rather than protected, so it can also be called from outside the package.
   */
  public void setProtocolName()
  {
    this.protocolName = "systime_query";
  }

  public RepVO getRepVO()
  {
    return new SysTimeQueryRepVO();
  }

  public void setUserID(String userID)
  {
    this.U = userID;
  }

  public void setSessionID(long sessionID)
  {
    this.SI = String.valueOf(sessionID);
  }
}
