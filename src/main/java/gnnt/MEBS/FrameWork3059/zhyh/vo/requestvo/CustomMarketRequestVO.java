/*
 * Request "custommarket", answered by CustomMarketResponseVO, carrying the device type, market id,
 * an encryption key, the market's last update time and a request type. The numbers are stored as
 * strings and are parsed back only when their getters are called.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class CustomMarketRequestVO extends ReqVO {

    private String DEVICETYPE;//设备类型
    private String MARKETID;//市场ID
    private String JYMM;//加密钥匙
    private String MUPTIME;//市场级最后更新时间
    private String TYPE;//通用0  通用小样4   标准版行情3

    @Override
    protected void setProtocolName() {
        this.protocolName = "custommarket";
    }

    @Override
    public RepVO getRepVO() {
        return new CustomMarketResponseVO();
    }

    public String getDeviceType() {
        return DEVICETYPE;
    }

    public void setDeviceType(String dEVICETYPE) {
        this.DEVICETYPE = dEVICETYPE;
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int mARKETID) {
        this.MARKETID = String.valueOf(mARKETID);
    }

    public String getJYMM() {
        return JYMM;
    }

    public void setJYMM(String jYMM) {
        this.JYMM = jYMM;
    }

    /**
     * Long.parseLong throws if MUPTIME is unset (null) or not numeric, so call setMarketUpdateTime
     * first. A value of 1500 round-trips as "1500".
     */
    public long getMarketUpdateTime() {
        return Long.parseLong(MUPTIME);
    }

    public void setMarketUpdateTime(long mUPTIME) {
        this.MUPTIME = String.valueOf(mUPTIME);
    }

    /**
     * Integer.valueOf throws NumberFormatException while TYPE is unset. Otherwise the result is
     * unboxed, so "3" gives 3.
     */
    public int getHttpType() {
        return Integer.valueOf(TYPE);
    }

    public void setHttpType(int tYPE) {
        this.TYPE = String.valueOf(tYPE);
    }
}
