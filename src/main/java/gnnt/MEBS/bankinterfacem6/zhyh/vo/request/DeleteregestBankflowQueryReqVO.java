/*
 * Request for deleteregest_bankflow_query carrying a user, a session and a start and an end date
 * in SD and ED; its response type is DeleteregestBankflowQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.DeleteregestBankflowQueryRepVO;

public class DeleteregestBankflowQueryReqVO extends ReqVO
{
  private String U;
  private String SI;
  private String SD;
  private String ED;

  protected void setProtocolName()
  {
    this.protocolName = "deleteregest_bankflow_query";
  }

  public RepVO getRepVO() {
    return new DeleteregestBankflowQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  /**
   * Dates are stored as passed, with no check on their format or on their order relative to ED.
   */
  public void setStartDate(String startDate) {
    this.SD = startDate;
  }

  public void setEndDate(String endDate) {
    this.ED = endDate;
  }
}
