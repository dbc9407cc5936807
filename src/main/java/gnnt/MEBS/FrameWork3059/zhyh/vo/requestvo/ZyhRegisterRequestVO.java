/*
 * Request for the register protocol that collects user ID, name, password, phone, mail, validation
 * code, device ID and market ID, paired with a ZyhRegisterResponseVO. Every field is a string, and
 * only the market ID is converted, from an int. Phone has a setter but no getter in this class.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhRegisterResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhRegisterRequestVO extends ReqVO
{
  private String USERID;
  private String NAME;
  private String PASSWORD;
  private String PHONE;
  private String MAIL;
  private String VALIDATECODE;
  private String DEVICEID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "register";
  }

  public RepVO getRepVO()
  {
    return new ZyhRegisterResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public String getName()
  {
    return this.NAME;
  }

  public void setName(String name)
  {
    this.NAME = name;
  }

  public String getPassword()
  {
    return this.PASSWORD;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  /**
   * Stored without any format check, so an empty string stays empty.
   */
  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public String getMail()
  {
    return this.MAIL;
  }

  public void setMail(String mail)
  {
    this.MAIL = mail;
  }

  public String getValidateCode()
  {
    return this.VALIDATECODE;
  }

  public void setValidateCode(String validateCode)
  {
    this.VALIDATECODE = validateCode;
  }

  public String getDeviceID()
  {
    return this.DEVICEID;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  /**
   * The int is kept as decimal text, so 3 becomes "3"; until this is called, getMarketID returns
   * null.
   */
  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
