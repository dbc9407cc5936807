/*
 * Request for the zyhdl protocol carrying three string fields, set through the pins-code,
 * device-ID and member-ID accessors, and paired with a ZongYiHuiLoginResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZongYiHuiLoginResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZongYiHuiLoginRequestVO extends ReqVO
{
  private String SFSBM;
  private String SBH;
  private String HYBH;

  protected void setProtocolName()
  {
    this.protocolName = "zyhdl";
  }

  public RepVO getRepVO()
  {
    return new ZongYiHuiLoginResponseVO();
  }

  public String getPinsCode()
  {
    return this.SFSBM;
  }

  public void setPinsCode(String pinsCode)
  {
    this.SFSBM = pinsCode;
  }

  public String getDeviceID()
  {
    return this.SBH;
  }

  public void setDeviceID(String deviceID)
  {
    this.SBH = deviceID;
  }

  public String getMemberID()
  {
    return this.HYBH;
  }

  /**
   * The member ID arrives as an int but is kept as text, so 1005 is stored, and returned by
   * getMemberID, as "1005"; until this is called, getMemberID returns null.
   */
  public void setMemberID(int memberID)
  {
    this.HYBH = String.valueOf(memberID);
  }
}
