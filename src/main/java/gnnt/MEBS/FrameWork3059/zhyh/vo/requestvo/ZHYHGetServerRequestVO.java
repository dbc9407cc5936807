/*
 * Request for the cxfwqdz protocol whose only field is the public NULL string, which this class
 * never assigns, paired with a ZHYHGetServiceResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZHYHGetServiceResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZHYHGetServerRequestVO extends ReqVO
{
  public String NULL;

  protected void setProtocolName()
  {
    this.protocolName = "cxfwqdz";
  }

  public RepVO getRepVO()
  {
    return new ZHYHGetServiceResponseVO();
  }
}
