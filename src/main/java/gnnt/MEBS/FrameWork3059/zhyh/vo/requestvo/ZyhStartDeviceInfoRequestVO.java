/*
 * Request for the startdeviceinfo protocol describing a device by ID, type, model, brand, network
 * type, network provider, token, market ID, pins code and OS version, paired with a
 * ZyhStartDeviceInfoResponseVO. Every field is a string, and only the market ID is converted, from
 * an int. Device type starts at "2" and keeps that value unless setDeviceType replaces it.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhStartDeviceInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhStartDeviceInfoRequestVO extends ReqVO
{
  private String DEVICEID;
  /**
   * This default holds whenever setDeviceType is never called; passing null to that setter
   * replaces it with null.
   */
  private String DEVICETYPE = "2";
  private String MODEL;
  private String BRAND;
  private String NETWORKTYPE;
  private String NETPROVIDER;
  private String TOKEN;
  private String MARKETID;
  private String PINSCODE;
  private String OSV;

  protected void setProtocolName()
  {
    this.protocolName = "startdeviceinfo";
  }

  public RepVO getRepVO()
  {
    return new ZyhStartDeviceInfoResponseVO();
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
   * Stored as decimal text, so 4 becomes "4".
   */
  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public String getDeviceType()
  {
    return this.DEVICETYPE;
  }

  public void setDeviceType(String deviceType)
  {
    this.DEVICETYPE = deviceType;
  }

  public String getModel()
  {
    return this.MODEL;
  }

  public void setModel(String model)
  {
    this.MODEL = model;
  }

  public String getBrand()
  {
    return this.BRAND;
  }

  public void setBrand(String brand)
  {
    this.BRAND = brand;
  }

  public String getNetworkType()
  {
    return this.NETWORKTYPE;
  }

  public void setNetworkType(String networkType)
  {
    this.NETWORKTYPE = networkType;
  }

  public String getNetProvider()
  {
    return this.NETPROVIDER;
  }

  public void setNetProvider(String netProvider)
  {
    this.NETPROVIDER = netProvider;
  }

  public String getToken()
  {
    return this.TOKEN;
  }

  public void setToken(String token)
  {
    this.TOKEN = token;
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  /**
   * OSV has a setter and no getter in this class, so the value lives only in the field.
   */
  public void setOsv(String osv) {
    this.OSV = osv;
  }
}
