/*
 * Request for m_fundsflow_query carrying a user, a session, a start date in ISD, the fundsPoolId
 * and fundId values in FPI and FID, a row count in RC and a sort field in SF; its response type is
 * FundsFlowQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsFlowQueryRepVO;

public class FundsFlowQueryReqVO extends ReqVO
{
  private String U;
  private String SI;
  private String ISD;
  private String FPI;
  private String FID;
  private String RC;
  private String SF;

  protected void setProtocolName()
  {
    this.protocolName = "m_fundsflow_query";
  }

  public RepVO getRepVO() {
    return new FundsFlowQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setSI(String sessionId) {
    this.SI = sessionId;
  }

  public void setSF(String sortField) {
    this.SF = sortField;
  }

  public void setISD(String startDate)
  {
    this.ISD = startDate;
  }

  public void setFPI(String fundsPoolId) {
    this.FPI = fundsPoolId;
  }

  public void setFID(String fundId) {
    this.FID = fundId;
  }

  /**
   * The row count is kept as a string, so no numeric range is checked here.
   */
  public void setRC(String rowCount) {
    this.RC = rowCount;
  }
}
