/*
 * Request for the logon protocol carrying user ID, password, logon way, logon type, device ID and
 * market ID, paired with a ZyhLogonResponseVO from the Sale test response package. Logon way is
 * fixed at "2" and has no setter, while logon type and market ID arrive as ints and are held as
 * decimal text.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.Sale.m6.test.vo.response.ZyhLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhLogonRequestVO extends ReqVO
{
  private String USERID;
  private String PASSWORD;
  /**
   * Set once at construction; no method in this class changes it.
   */
  private String LOGONWAY = "2";
  private String LOGONTYPE;
  private String DEVICEID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "logon";
  }

  public RepVO getRepVO()
  {
    return new ZyhLogonResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public String getPassword()
  {
    return this.PASSWORD;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  public String getLogonWay()
  {
    return this.LOGONWAY;
  }

  public String getLogonType()
  {
    return this.LOGONTYPE;
  }

  /**
   * Converts the int to text, so 1 becomes "1"; getLogonType returns null until this is called.
   */
  public void setLogonType(int logonType)
  {
    this.LOGONTYPE = String.valueOf(logonType);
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

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
