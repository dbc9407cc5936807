/*
 * Request for the backpwd protocol that carries phone, password, validation code and market ID,
 * all as strings, and pairs with a ZyhBackPasswordResponseVO. Only the market ID is converted,
 * from int to text; the other setters store what they are given, null included.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhBackPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhBackPasswordRequestVO extends ReqVO
{
  private String PHONE;
  private String PASSWORD;
  private String VALIDATECODE;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "backpwd";
  }

  public RepVO getRepVO()
  {
    return new ZyhBackPasswordResponseVO();
  }

  public String getPhone()
  {
    return this.PHONE;
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public String getPassword()
  {
    return this.PASSWORD;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  public String getValidateCode()
  {
    return this.VALIDATECODE;
  }

  public void setValidateCode(String validateCode)
  {
    this.VALIDATECODE = validateCode;
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  /**
   * Keeps the int as decimal text, so getMarketID returns "7" after setMarketID(7).
   */
  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
