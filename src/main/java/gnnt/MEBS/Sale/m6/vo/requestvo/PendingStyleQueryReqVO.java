/*
 * Request for "pendingstyle_query" that carries no fields beyond what ReqVO holds. Its reply
 * object is a new PendingStyleQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.PendingStyleQueryRepVO;

public class PendingStyleQueryReqVO extends ReqVO
{
  public PendingStyleQueryReqVO()
  {
  }

  protected void setProtocolName()
  {
    this.protocolName = "pendingstyle_query";
  }

  public RepVO getRepVO()
  {
    return new PendingStyleQueryRepVO();
  }
}
