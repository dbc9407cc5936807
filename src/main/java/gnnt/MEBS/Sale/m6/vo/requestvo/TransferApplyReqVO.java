/*
 * Request for "issue_transfer_apply" that gathers the user, session, commodity, transfer quantity,
 * and an apply bill's type and ID. Only the session ID is converted; the rest are stored as
 * passed.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferApplyRepVO;

public class TransferApplyReqVO extends ReqVO
{
  private String ABI;

  private String TQ;

  private String SI;

  private String COI;

  private String U;

  private String ABT;

  public TransferApplyReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_transfer_apply";
  }

  public RepVO getRepVO()
  {
    return new TransferApplyRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
  public void setABT(String applyBillType) {
    this.ABT = applyBillType;
  }
  public void setABI(String applyBillID) {
    this.ABI = applyBillID;
  }
  public void setCommodityID(String commodityID) {
    this.COI = commodityID;
  }
  /**
   * The quantity arrives as a String and is stored without parsing, so any format check is left to
   * the caller.
   */
  public void setTransferQTY(String transferQTY) {
    this.TQ = transferQTY;
  }
}
