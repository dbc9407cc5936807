/*
 * Request for banks_info_query holding the user and session values; each call to getRepVO returns
 * a new BanksInfoQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;

public class BanksInfoQueryReqVO extends ReqVO
{
  private String U;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "banks_info_query";
  }

  public RepVO getRepVO() {
    return new BanksInfoQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  /**
   * Unset fields appear as the text null inside the quotes.
   */
  public String toString()
  {
    return "BanksInfoQueryReqVO{U='" + this.U + '\'' + ", SI='" + this.SI + '\'' + '}';
  }
}
