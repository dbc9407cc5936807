/*
 * Request for the getaboutusinfo protocol carrying pins code, market ID and session ID as strings,
 * paired with a ZyhGetAboutUsInfoResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhGetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhGetAboutUsInfoRequestVO extends ReqVO
{
  private String PINSCODE;
  private String MARKETID;
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "getaboutusinfo";
  }

  public RepVO getRepVO()
  {
    return new ZyhGetAboutUsInfoResponseVO();
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  /**
   * The int is kept as decimal text, so 6 becomes "6".
   */
  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public String getSessionID()
  {
    return this.SESSIONID;
  }

  /**
   * The session ID goes in as a long, but getSessionID hands back the stored string, so 55 comes
   * back as "55".
   */
  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
