/*
 * Request for change_funds_password carrying a user, a session and an old and a new password; its
 * response is the generic OnlyMessagRepVO, which the other change requests also use.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class ChangeFundsPasswordReqVO extends ReqVO
{
  private String U;
  private String OP;
  private String NP;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "change_funds_password";
  }

  public RepVO getRepVO() {
    return new OnlyMessagRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  /**
   * Both passwords pass through EncryptUtil.encode before storage, so OP and NP hold only what
   * encode returns.
   */
  public void setOldPwd(String oldPwd) {
    this.OP = EncryptUtil.encode(oldPwd);
  }

  public void setNewPwd(String newPwd) {
    this.NP = EncryptUtil.encode(newPwd);
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }
}
