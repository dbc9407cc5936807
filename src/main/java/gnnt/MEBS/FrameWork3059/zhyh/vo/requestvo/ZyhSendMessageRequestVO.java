/*
 * Request for the sm protocol carrying phone, market ID and type, paired with a
 * ZyhSendMessageResponseVO. The setters take typed values, and the getters, named after the
 * uppercase fields, return the stored text.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhSendMessageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhSendMessageRequestVO extends ReqVO
{
  private String PHONE;
  private String MARKETID;
  private String TYPE;

  protected void setProtocolName()
  {
    this.protocolName = "sm";
  }

  public RepVO getRepVO()
  {
    return new ZyhSendMessageResponseVO();
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  /**
   * Type is stored as decimal text, so 2 becomes "2".
   */
  public void setType(int type)
  {
    this.TYPE = String.valueOf(type);
  }

  public String getPHONE()
  {
    return this.PHONE;
  }

  public String getMARKETID()
  {
    return this.MARKETID;
  }

  public String getTYPE()
  {
    return this.TYPE;
  }
}
