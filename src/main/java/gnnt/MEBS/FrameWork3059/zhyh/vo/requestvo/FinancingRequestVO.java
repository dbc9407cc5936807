/*
 * Request "iinfo", answered by FinancingResponseVO, that sends the device code, session id, market
 * id and an update time as strings. Only the session id is converted: setSessionID takes a long.
 * The market id and update time are stored as given, so callers must format them first.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.FinancingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class FinancingRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String MARKETID;
    private String UPTIME;


    @Override
    protected void setProtocolName() {
        this.protocolName = "iinfo";
    }

    @Override
    public RepVO getRepVO() {
        return new FinancingResponseVO();
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String pINSCODE) {
        this.PINSCODE = pINSCODE;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    /**
     * The long is stored as decimal text, so 99 becomes "99". getSessionID returns that string.
     */
    public void setSessionID(long sESSIONID) {
        this.SESSIONID = String.valueOf(sESSIONID);
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(String MARKETID) {
        this.MARKETID = MARKETID;
    }

    public String getUpTime() {
        return UPTIME;
    }

    public void setUpTime(String UPTIME) {
        this.UPTIME = UPTIME;
    }

}
