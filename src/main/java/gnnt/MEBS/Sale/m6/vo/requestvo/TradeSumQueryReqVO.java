/*
 * Request for "trade_sum_query" holding user and session values. The long session ID becomes
 * decimal text, and the reply object is a new TradeSumQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TradeSumQueryRepVO;

public class TradeSumQueryReqVO extends ReqVO
{
  private String SI;
  private String U;

  public TradeSumQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "trade_sum_query";
  }

  public RepVO getRepVO()
  {
    return new TradeSumQueryRepVO();
  }

  public void setUserID(String userID) {
    this.U = userID;
  }

  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
}
