/*
 * Request for change_regest_info with no fields or setters of its own, answered by an
 * OnlyMessagRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class ChangeRegestInfoReqVO extends ReqVO
{
  protected void setProtocolName()
  {
    this.protocolName = "change_regest_info";
  }

  public RepVO getRepVO() {
    return new OnlyMessagRepVO();
  }
}
