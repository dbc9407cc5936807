/*
 * Request for the jjsgsp protocol that carries a session ID and a value set through the pins-code
 * accessors, both held as strings, and pairs itself with a new WillPurchaseResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.WillPurchaseResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class WillPurchaseRequestVO extends ReqVO
{
  private String SESSIONID;
  private String SFSBM;

  protected void setProtocolName()
  {
    this.protocolName = "jjsgsp";
  }

  public RepVO getRepVO()
  {
    return new WillPurchaseResponseVO();
  }

  public String getPinsCode()
  {
    return this.SFSBM;
  }

  public void setPinsCode(String pinsCode)
  {
    this.SFSBM = pinsCode;
  }

  public long getSessionID()
  {
    return StrConvertTool.strToLong(this.SESSIONID);
  }

  /**
   * Stores the long as decimal text, so 77 becomes "77"; getSessionID turns that text back into a
   * long through StrConvertTool.strToLong.
   */
  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
