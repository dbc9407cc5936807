/*
 * Request for balance_query naming a user, a bank and a session and carrying two passwords;
 * getRepVO pairs it with a fresh BalanceQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BalanceQueryRepVO;

public class BalanceQueryReqVO extends ReqVO
{
  private String U;
  private String BI;
  private String FP;
  private String BP;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "balance_query";
  }

  public RepVO getRepVO() {
    return new BalanceQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setBI(String bankId) {
    this.BI = bankId;
  }

  /**
   * Only the result of EncryptUtil.encode is kept, so FP is assigned nowhere else with the
   * caller's raw fund password.
   */
  public void setFundPwd(String fundPwd) {
    this.FP = EncryptUtil.encode(fundPwd);
  }

  public void setBankPwd(String bankPwd) {
    this.BP = EncryptUtil.encode(bankPwd);
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  /**
   * FP and BP print in the encoded form the setters left them in.
   */
  public String toString()
  {
    return "BalanceQueryReqVO{U='" + this.U + '\'' + ", BI='" + this.BI + '\'' + ", FP='" + this.FP + '\'' + ", BP='" + this.BP + '\'' + ", SI='" + this.SI + '\'' + '}';
  }
}
