/*
 * Request for change_userinfo carrying a user type, a credential type and number, an account and a
 * session for one user; getRepVO returns an OnlyMessagRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class ChangeUserinfoReqVO extends ReqVO
{
  private String U;
  private String UT;
  private String CT;
  private String IDC;
  private String CN;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "change_userinfo";
  }

  public RepVO getRepVO() {
    return new OnlyMessagRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setUserType(String userType) {
    this.UT = userType;
  }

  public void setCredentType(String credentType) {
    this.CT = credentType;
  }

  /**
   * Only the credential number is encoded here; the user type, credential type and account are
   * stored as given.
   */
  public void setCredentCard(String credentCard) {
    this.IDC = EncryptUtil.encode(credentCard);
  }

  /**
   * The account goes into CN unencoded, whereas ExectRegestBankReqVO encodes its CN.
   */
  public void setAccount(String account) {
    this.CN = account;
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }
}
