/*
 * Carries the parameters of a funds-pool fund information query. Setters fill the short-named
 * fields, setProtocolName fixes the protocol name, and getRepVO supplies the response object the
 * reply is read into.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolFundinfoQueryRepVO;

public class FundsPoolFundinfoQueryReqVO extends ReqVO
{
  private String U;
  private String IQA;
  private String FPID;
  private String FP;
  private String SI;

  protected void setProtocolName()
  {
    this.protocolName = "fundspool_fundinfo_query";
  }

  /**
   * Returns a new empty response object on each call, paired with this request type.
   */
  public RepVO getRepVO() {
    return new FundsPoolFundinfoQueryRepVO();
  }

  public void setUserId(String userId) {
    this.U = userId;
  }

  public void setIQA(String queryAccount) {
    this.IQA = queryAccount;
  }

  public void setFPID(String fundsPoolId) {
    this.FPID = fundsPoolId;
  }

  public void setFundPwd(String fundPwd) {
    // Stores the result of EncryptUtil.encode rather than the password given, so toString prints
    // the encoded value.
    this.FP = EncryptUtil.encode(fundPwd);
  }

  public void setSessionId(String sessionId) {
    this.SI = sessionId;
  }

  public String toString()
  {
    return "FundsPoolFundinfoQueryReqVO{U='" + this.U + '\'' + ", IQA='" + this.IQA + '\'' + ", FPID='" + this.FPID + '\'' + ", FP='" + this.FP + '\'' + ", SI='" + this.SI + '\'' + '}';
  }
}
