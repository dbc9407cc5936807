/*
 * Request for the getactivecode protocol carrying phone, user ID, session ID and market ID, paired
 * with a ZyhGetActiveCodeResponseVO from the Sale test response package. Market and session IDs
 * arrive as numbers and are held as text.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.Sale.m6.test.vo.response.ZyhGetActiveCodeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhGetActiveCodeRequestVO extends ReqVO
{
  private String PHONE;
  private String USERID;
  private String SESSIONID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "getactivecode";
  }

  public RepVO getRepVO()
  {
    return new ZyhGetActiveCodeResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  /**
   * Passing null fails with a NullPointerException from toString; 8L is kept as "8".
   */
  public void setSessionID(Long sessionID)
  {
    this.SESSIONID = sessionID.toString();
  }

  /**
   * Parses the stored text back through StrConvertTool.strToLong and boxes the result.
   */
  public Long getSessionID()
  {
    return Long.valueOf(StrConvertTool.strToLong(this.SESSIONID));
  }

  public String getPhone()
  {
    return this.PHONE;
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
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
