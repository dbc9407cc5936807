/*
 * Request for belonger_query whose setters are named after the fields U and SI, unlike the
 * setUserId style used in the other requests; its response type is BelongerQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BelongerQueryRepVO;

public class BelongerQueryReqVO extends ReqVO
{
  private String U;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "belonger_query";
  }

  public RepVO getRepVO() {
    return new BelongerQueryRepVO();
  }

  public void setU(String userId) {
    this.U = userId;
  }

  public void setSI(String sessionId) {
    this.SI = sessionId;
  }
}
