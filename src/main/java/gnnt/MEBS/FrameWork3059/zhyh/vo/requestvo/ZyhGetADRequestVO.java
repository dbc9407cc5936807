/*
 * Request for the getad protocol carrying pins code, session ID and type as strings, paired with
 * an ADResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetADRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String TYPE;

  protected void setProtocolName()
  {
    this.protocolName = "getad";
  }

  public RepVO getRepVO()
  {
    return new ADResponseVO();
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public String getSessionID()
  {
    return this.SESSIONID;
  }

  /**
   * The long is kept as text, and getSessionID returns that text, not a number; 123 comes back as
   * "123".
   */
  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public String getType()
  {
    return this.TYPE;
  }

  /**
   * Type is stored as decimal text, so -1 becomes "-1".
   */
  public void setType(int type)
  {
    this.TYPE = String.valueOf(type);
  }
}
