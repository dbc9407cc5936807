/*
 * Request for "trade_query" that holds a user, a session, a last trade ID and a record count. The
 * two numeric inputs are stored as decimal strings.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TradeQueryRepVO;

public class TradeQueryReqVO extends ReqVO
{
  private String U;

  private String SI;

  private String LTI;

  private String RECCNT;

  public TradeQueryReqVO()
  {
  }

  /**
   * Public override that writes the literal "trade_query", the same value as
   * ProtocolName.tradequery.
   */
  public void setProtocolName()
  {
    this.protocolName = "trade_query";
  }

  public RepVO getRepVO()
  {
    return new TradeQueryRepVO();
  }

  public void setUserID(String userID) {
    this.U = userID;
  }
  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }
  public void setLastTradeID(String lastTradeID) {
    this.LTI = lastTradeID;
  }
  /**
   * For example, setRecordCount(50) stores "50".
   */
  public void setRecordCount(int recordCount) {
    this.RECCNT = String.valueOf(recordCount);
  }
}
