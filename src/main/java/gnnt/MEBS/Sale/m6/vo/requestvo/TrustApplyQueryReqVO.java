/*
 * Request for "issue_trustapply_query" holding only user and session values. The session long
 * becomes decimal text, and getRepVO returns a fresh TrustApplyQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustApplyQueryRepVO;

public class TrustApplyQueryReqVO extends ReqVO
{
  private String SI;

  private String U;

	public TrustApplyQueryReqVO(){}

  protected void setProtocolName()
  {
    this.protocolName = "issue_trustapply_query";
  }

  public RepVO getRepVO()
  {
    return new TrustApplyQueryRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
}
