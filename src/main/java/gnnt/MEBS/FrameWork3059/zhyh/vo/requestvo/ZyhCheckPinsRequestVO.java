/*
 * Request for the checkpins protocol holding a pins code and a device ID as plain strings, paired
 * with a ZyhCheckPinsResponseVO from the Sale test response package.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.Sale.m6.test.vo.response.ZyhCheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class ZyhCheckPinsRequestVO extends ReqVO {
    private String PINSCODE;
    private String DEVICEID;

    @Override
    protected void setProtocolName() {
        protocolName = "checkpins";
    }

    @Override
    public RepVO getRepVO() {
        return new ZyhCheckPinsResponseVO();
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String pinsCode) {
        PINSCODE = pinsCode;
    }

    public String getDeviceID() {
        return DEVICEID;
    }

    public void setDeviceID(String deviceID) {
        DEVICEID = deviceID;
    }

    /**
     * Prints both fields, the pins code included, and shows the word null for any field never set.
     */
    @Override
    public String toString() {
        return "ZyhCheckPinsRequestVO [PINSCODE=" + PINSCODE
                + ", DEVICEID=" + DEVICEID + "]";
    }
}
