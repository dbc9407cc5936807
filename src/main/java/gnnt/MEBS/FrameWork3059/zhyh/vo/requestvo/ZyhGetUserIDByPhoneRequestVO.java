/*
 * Request for the getuseridbyphone protocol carrying a phone number and a validation code as
 * strings, paired with a ZyhGetUserIDByPhoneResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhGetUserIDByPhoneResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetUserIDByPhoneRequestVO extends ReqVO
{
  private String PHONE;
  private String VALIDATECODE;

  protected void setProtocolName()
  {
    this.protocolName = "getuseridbyphone";
  }

  public RepVO getRepVO()
  {
    return new ZyhGetUserIDByPhoneResponseVO();
  }

  public String getPhone()
  {
    return this.PHONE;
  }

  /**
   * Stored as given, with no format check, so any trimming or validation is left to the caller.
   */
  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public String getValidateCode()
  {
    return this.VALIDATECODE;
  }

  public void setValidateCode(String validateCode)
  {
    this.VALIDATECODE = validateCode;
  }
}
