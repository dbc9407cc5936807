/*
 * Request for "issue_transfer_revoke" that names one transfer application by ID, along with the
 * user and session. getRepVO returns a new TransferRevokeRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferRevokeRepVO;

public class TransferRevokeReqVO extends ReqVO
{
  private String TAI;

  private String SI;

  private String U;

  public TransferRevokeReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_transfer_revoke";
  }

  public RepVO getRepVO()
  {
    return new TransferRevokeRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
  /**
   * The application ID is a String stored as given, with no conversion, unlike the session ID.
   */
  public void setTransferApplyID(String transferApplyID) {
    this.TAI = transferApplyID;
  }
}
