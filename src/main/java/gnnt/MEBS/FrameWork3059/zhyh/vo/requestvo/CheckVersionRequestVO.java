/*
 * Version query "getversion", answered by CheckVersionResponseVO, that sends a market id and the
 * current version number. The setters turn both ints into decimal strings, and the getters return
 * those strings rather than ints. For example, setFrameverSionNO(7) followed by
 * getFrameverSionNO() yields "7".
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CheckVersionResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：查询标准行情的最新版本号
 */

public class CheckVersionRequestVO extends ReqVO {
    private String MARKETID;//市场代码
    private String FRAMEVERSIONNO;//当前版本号
    
    @Override
    protected void setProtocolName() {
        this.protocolName = "getversion";
    }

    @Override
    public RepVO getRepVO() {
        return new CheckVersionResponseVO();
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(int mARKETID) {
        this.MARKETID = String.valueOf(mARKETID);
    }

    public String getFrameverSionNO() {
        return FRAMEVERSIONNO;
    }

    public void setFrameverSionNO(int fRAMEVERSIONNO) {
        this.FRAMEVERSIONNO = String.valueOf(fRAMEVERSIONNO);
    }

}
