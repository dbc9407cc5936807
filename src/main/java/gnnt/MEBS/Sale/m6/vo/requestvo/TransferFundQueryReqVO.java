/*
 * Request sent under the protocol name "issue_transfer_fund_apply" with user, session, commodity
 * and transfer quantity. getRepVO yields a new TransferFundQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferFundQueryRepVO;

public class TransferFundQueryReqVO extends ReqVO
{
  private String U;

  private String SI;

  private String COI;

  private String TQ;

  public TransferFundQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_transfer_fund_apply";
  }

  public RepVO getRepVO()
  {
    return new TransferFundQueryRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }

  public void setCommodityID(String commodityID)
  {
    this.COI = commodityID;
  }

  /**
   * The quantity is kept as the caller's string, unparsed, whereas setSessionID writes its long as
   * decimal text.
   */
  public void setTransferQTY(String transferQTY)
  {
    this.TQ = transferQTY;
  }
}
