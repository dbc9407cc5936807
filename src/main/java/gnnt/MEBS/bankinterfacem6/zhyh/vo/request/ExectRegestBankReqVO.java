/*
 * Request for regest_bank that gathers a user's bank, card, identity, contact, branch and password
 * details, the VC and VCID values and the session; getRepVO pairs it with an InfoListMessagRepVO.
 * The bank card, credential number, account, telephone, mobile phone and both passwords pass
 * through EncryptUtil.encode before storage. The ids, types, mail, branch data, VC and VCID are
 * kept as given.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;

public class ExectRegestBankReqVO extends ReqVO
{
  private String U;
  private String BI;
  private String UT;
  private String CT;
  private String IDC;
  private String CN;
  private String P;
  private String MB;
  private String SBI;
  private String SBN;
  private String FP;
  private String BP;
  private String SI;
  private String CP;
  private String BN;
  private String VC;
  private String VCID;

  public void setUserId(String userId)
  {
    this.U = userId;
  }

  public void setBankId(String bankId) {
    this.BI = bankId;
  }

  /**
   * The card number is stored in BN, not in a field named after the card, and only in encoded
   * form.
   */
  public void setBankCard(String bankCard) {
    this.BN = EncryptUtil.encode(bankCard);
  }

  public void setUserType(String userType) {
    this.UT = userType;
  }

  public void setCredentType(String credentType) {
    this.CT = credentType;
  }

  public void setIDC(String credentCard) {
    this.IDC = EncryptUtil.encode(credentCard);
  }

  /**
   * The account is encoded here, unlike the CN set by ChangeUserinfoReqVO.
   */
  public void setAccount(String account) {
    this.CN = EncryptUtil.encode(account);
  }

  public void setTelePhone(String telePhone) {
    this.P = EncryptUtil.encode(telePhone);
  }

  /**
   * Mail is stored into MB unencoded, even though both phone numbers are encoded.
   */
  public void setMail(String mail) {
    this.MB = mail;
  }

  public void setBranchId(String branchId) {
    this.SBI = branchId;
  }

  public void setBranchNm(String branchNm) {
    this.SBN = branchNm;
  }

  public void setFundPwd(String fundPwd) {
    this.FP = EncryptUtil.encode(fundPwd);
  }

  public void setBankPwd(String bankPwd) {
    this.BP = EncryptUtil.encode(bankPwd);
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  public void setMobilePhone(String mobilePhone) {
    this.CP = EncryptUtil.encode(mobilePhone);
  }

  protected void setProtocolName()
  {
    this.protocolName = "regest_bank";
  }

  public RepVO getRepVO() {
    return new InfoListMessagRepVO();
  }

  public void setVCID(String vcId) {
    this.VCID = vcId;
  }

  public void setVC(String vc) {
    this.VC = vc;
  }
}
