/*
 * Request for the "my_pending_order_query" protocol. Its setters turn numeric arguments into
 * decimal strings, so every field stays a String.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.PendingOrderQueryRepVO;

public class PendingOrderQueryReqVO extends ReqVO
{
  private String COI;

  private String BS;

  private String SN;

  private String EN;

  private String ST;

  public PendingOrderQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "my_pending_order_query";
  }

  /**
   * Returns a new PendingOrderQueryRepVO on every call rather than a shared instance.
   */
  public RepVO getRepVO()
  {
    return new PendingOrderQueryRepVO();
  }

  public void setCommodityID(String commodityID)
  {
    this.COI = commodityID;
  }

  public void setBuySell(int buySell)
  {
    this.BS = String.valueOf(buySell);
  }

  /**
   * Start and end numbers are stored as text: setStartNo(1) and setEndNo(20) give "1" and "20".
   * The two are not compared with each other here.
   */
  public void setStartNo(int startNo)
  {
    this.SN = String.valueOf(startNo);
  }

  public void setEndNo(int endNo)
  {
    this.EN = String.valueOf(endNo);
  }

  public void setSnapshotTime(String snapshotTime)
  {
    this.ST = snapshotTime;
  }
}
