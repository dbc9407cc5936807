/*
 * Request for "sell_commodity_query" holding one field, which setCounter fills. The reply object
 * is a new SellCommodityQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SellCommodityQueryRepVO;

public class SellCommodityQueryReqVO extends ReqVO
{
  private String C;

  public SellCommodityQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "sell_commodity_query";
  }

  public RepVO getRepVO()
  {
    return new SellCommodityQueryRepVO();
  }

  /**
   * The long counter is kept as decimal text, so 42 becomes "42".
   */
  public void setCounter(long counter) {
    this.C = String.valueOf(counter);
  }
}
