/*
 * Request for "query_buyorsell_quantity", answered by a QueryBuyOrSellQuantityRepVO. Numeric
 * setters turn their arguments into decimal strings, while the price is passed through as given.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.QueryBuyOrSellQuantityRepVO;

public class QueryBuyOrSellQuantityReqVO extends ReqVO
{
  private String COI;
  private String BS;
  private String P;
  private String U;
  private String SI;

  public QueryBuyOrSellQuantityReqVO()
  {
  }

  /**
   * Declared public, unlike the protected overrides in sibling request classes, so callers outside
   * the package can invoke it.
   */
  public void setProtocolName()
  {
    this.protocolName = "query_buyorsell_quantity";
  }

  public RepVO getRepVO()
  {
    return new QueryBuyOrSellQuantityRepVO();
  }

  public void setUserID(String userID)
  {
    this.U = userID;
  }

  public void setCommodityID(String commodityID)
  {
    this.COI = commodityID;
  }

  /**
   * A short widens to int for String.valueOf, so setBuySell((short) 1) stores "1".
   */
  public void setBuySell(short buySell)
  {
    this.BS = String.valueOf(buySell);
  }

  public void setSessionID(long sessionID) {
    this.SI = String.valueOf(sessionID);
  }

  public void setPrice(String price) {
    this.P = price;
  }
}
