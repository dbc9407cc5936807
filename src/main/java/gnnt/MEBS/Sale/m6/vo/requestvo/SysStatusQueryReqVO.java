/*
 * Request for "sysstatus_query" carrying only user and session values. setSessionID turns the long
 * into decimal text, and getRepVO returns a new SysStatusQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SysStatusQueryRepVO;

public class SysStatusQueryReqVO extends ReqVO
{
  private String U;
  private String SI;

  public SysStatusQueryReqVO()
  {
  }

  protected void setProtocolName() {
    this.protocolName = "sysstatus_query";
  }

  public RepVO getRepVO() {
    return new SysStatusQueryRepVO();
  }

  public void setUserID(String userID) {
    this.U = userID;
  }

  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
}
