/*
 * Request for "issue_trustapply_revoke" that identifies one application by ID, plus the user and
 * session. getRepVO returns a new TrustApplyRevokeRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustApplyRevokeRepVO;

public class TrustApplyRevokeReqVO extends ReqVO
{
  private String AI;

  private String SI;

  private String U;

  public TrustApplyRevokeReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_trustapply_revoke";
  }

  public RepVO getRepVO()
  {
    return new TrustApplyRevokeRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
  /**
   * The apply ID is a String kept as passed, while setSessionID converts its long to decimal text.
   */
  public void setApplyID(String applyID) {
    this.AI = applyID;
  }
}
