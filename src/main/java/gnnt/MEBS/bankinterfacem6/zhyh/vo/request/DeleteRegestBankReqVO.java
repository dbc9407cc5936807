/*
 * Request for delete_regest_bank naming the user, the bank and the session and carrying fund and
 * bank passwords; its response is an InfoListMessagRepVO, the same type the regest_bank request
 * uses.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;

public class DeleteRegestBankReqVO extends ReqVO
{
  private String U;
  private String BI;
  private String FP;
  private String BP;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "delete_regest_bank";
  }

  public RepVO getRepVO() {
    return new InfoListMessagRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setBankId(String bankId) {
    this.BI = bankId;
  }

  /**
   * Both passwords are kept only as EncryptUtil.encode output.
   */
  public void setFundPwd(String fundPwd) {
    this.FP = EncryptUtil.encode(fundPwd);
  }

  public void setBankPwd(String bankPwd) {
    this.BP = EncryptUtil.encode(bankPwd);
  }

  /**
   * This session setter follows the field name rather than the setSessionId naming.
   */
  public void setSI(String sessionId) {
    this.SI = sessionId;
  }
}
