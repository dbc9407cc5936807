/*
 * Request "hqmktpdz", answered by GetModelPhotoAddressResponseVO. Its only parameter is an
 * update-time string, which is stored as given and returned unchanged.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetModelPhotoAddressResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：获取左右滑动栏背景图服务器地址
 */
public class GetModelPhotoAddressRequestVO extends ReqVO {
    private String UPTIME; // 更新时间

    @Override
    protected void setProtocolName() {
        this.protocolName = "hqmktpdz";
    }

    @Override
    public RepVO getRepVO() {
        return new GetModelPhotoAddressResponseVO();
    }

    public void setUptime(String UPTIME) {
        this.UPTIME = UPTIME;
    }

    public String getUptime() {
        return UPTIME;
    }
}
