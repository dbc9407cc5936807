/*
 * A login request that carries a code, a device ID and a market ID. The reply is parsed as a
 * ZyhWeixinLogonResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ZyhWeixinLogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 微信登录：微信授权码、设备号、市场ID
 */
public class ZyhWeixinLogonRequestVO extends ReqVO {
    private String CODE;
    private String DEVICEID;
    private String MARKETID;

    @Override
    protected void setProtocolName() {
        // The protocol name is the literal "weixinlogon", not a ProtocolName constant.
        protocolName = "weixinlogon";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhWeixinLogonResponseVO();
    }

    public void setCode(String code) {
        CODE = code;
    }

    public void setDeviceID(String deviceID) {
        DEVICEID = deviceID;
    }

    public void setMarketID(String marketID) {
        MARKETID = marketID;
    }
}
