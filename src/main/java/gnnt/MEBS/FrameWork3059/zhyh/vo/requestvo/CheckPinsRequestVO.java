/*
 * Device-code check sent under "sfsbmyz", answered by CheckPinsResponseVO. The accessor names do
 * not match the fields: the pins-code accessors use SFSBM and the device-id accessors use SBH.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class CheckPinsRequestVO extends ReqVO {
    private String SFSBM;//设备编号
    private String SBH;//手机标识串

    @Override
    protected void setProtocolName() {
        this.protocolName = "sfsbmyz";
    }

    @Override
    public RepVO getRepVO() {
        return new CheckPinsResponseVO();
    }

    public String getPinsCode() {
        return SFSBM;
    }

    public void setPinsCode(String pINSCODE) {
        this.SFSBM = pINSCODE;
    }

    public String getDeviceID() {
        return SBH;
    }

    public void setDeviceID(String dEVICEID) {
        this.SBH = dEVICEID;
    }
}
