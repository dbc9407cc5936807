/*
 * Request for "issue_transfer_query" carrying only user and session values. The reply object is a
 * new TransferQueryRepVO each time getRepVO runs.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferQueryRepVO;

public class TransferQueryReqVO extends ReqVO
{
  private String U;

  private String SI;

  public TransferQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "issue_transfer_query";
  }

  public RepVO getRepVO()
  {
    return new TransferQueryRepVO();
  }
  public void setUserID(String userID) {
    this.U = userID;
  }
  /**
   * Session numbers are stored as decimal text, so 7L gives "7".
   */
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
}
