/*
 * Request for the getsa protocol whose only parameter, TYPE, starts as Config.SCHEME and can be
 * replaced by a numeric type, paired with a ZYHGetServiceResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.Config;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZYHGetServiceResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZYHGetServerRequestVO extends ReqVO
{
  public String TYPE = Config.SCHEME;

  protected void setProtocolName()
  {
    this.protocolName = "getsa";
  }

  public RepVO getRepVO()
  {
    return new ZYHGetServiceResponseVO();
  }

  public String getType()
  {
    return this.TYPE;
  }

  /**
   * Overwrites the Config.SCHEME default with the short's decimal text, so 3 becomes "3".
   */
  public void setType(short type)
  {
    this.TYPE = String.valueOf(type);
  }
}
