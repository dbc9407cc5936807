/*
 * Request for "issue_transfer_sure" that names one transfer application by ID, together with user
 * and session values. Its reply object is a new TransferSureRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferSureRepVO;

public class TransferSureReqVO extends ReqVO
{
  private String TAI;

  private String SI;

  private String U;

  public TransferSureReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_transfer_sure";
  }

  public RepVO getRepVO()
  {
    return new TransferSureRepVO();
  }

  public void setUserID(String userID)
  {
    this.U = userID;
  }

  /**
   * Converts the long to decimal text, so 12345L is stored as "12345".
   */
  public void setSessionID(long sessionID)
  {
    this.SI = String.valueOf(sessionID);
  }

  public void setTransferApplyID(String transferApplyID)
  {
    this.TAI = transferApplyID;
  }
}
