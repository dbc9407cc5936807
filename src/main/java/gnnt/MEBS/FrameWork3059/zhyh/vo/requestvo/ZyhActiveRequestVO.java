/*
 * Request for the active protocol that gathers user ID, device ID, activation code, session ID,
 * market ID and phone as strings, paired with a ZyhActiveResponseVO from the Sale test response
 * package. Numeric inputs are turned into text on the way in, and the session ID is turned back
 * into a Long on the way out.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.Sale.m6.test.vo.response.ZyhActiveResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveRequestVO extends ReqVO
{
  private String USERID;
  private String DEVICEID;
  private String ACTIVECODE;
  private String SESSIONID;
  private String MARKETID;
  private String PHONE;

  protected void setProtocolName()
  {
    this.protocolName = "active";
  }

  public RepVO getRepVO()
  {
    return new ZyhActiveResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public String getDeviceID()
  {
    return this.DEVICEID;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }

  public void setActiveCode(String activeCode)
  {
    this.ACTIVECODE = activeCode;
  }

  public String getActiveCode()
  {
    return this.ACTIVECODE;
  }

  /**
   * sessionID must not be null, since toString is called on it; 9001L is stored as "9001".
   */
  public void setSessionID(Long sessionID)
  {
    this.SESSIONID = sessionID.toString();
  }

  /**
   * Boxes the long that StrConvertTool.strToLong makes from the stored text.
   */
  public Long getSessionID()
  {
    return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  /**
   * The market ID is stored as decimal text, so 12 becomes "12".
   */
  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public String getPhone()
  {
    return this.PHONE;
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }
}
