/*
 * Request for fee_query naming a user, a bank and a session, with an operate type in OIT and an
 * operate mode in OIM; getRepVO returns a fresh FeeQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FeeQueryRepVO;

public class FeeQueryReqVO extends ReqVO
{
  private String U;
  private String BI;
  private String OIT;
  private String OIM;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "fee_query";
  }

  public RepVO getRepVO() {
    return new FeeQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setBankId(String bankId) {
    this.BI = bankId;
  }

  /**
   * The type and the mode are plain strings, and nothing here checks them against an allowed set.
   */
  public void setOIT(String operateType) {
    this.OIT = operateType;
  }

  public void setOIM(String operateMode) {
    this.OIM = operateMode;
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  /**
   * Every field prints as stored, since none is encoded in this request.
   */
  public String toString()
  {
    return "FeeQueryReqVO{U='" + this.U + '\'' + ", BI='" + this.BI + '\'' + ", OIT='" + this.OIT + '\'' + ", OIM='" + this.OIM + '\'' + ", SI='" + this.SI + '\'' + '}';
  }
}
