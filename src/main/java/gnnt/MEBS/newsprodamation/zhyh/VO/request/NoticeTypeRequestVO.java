/*
 * Request object for the "gettype" protocol. It carries the PINS code, the session id and an
 * UPTIME value, and pairs with NoticeTypeResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;

public class NoticeTypeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    private String UPTIME;
    @Override
    protected void setProtocolName() {
        super.protocolName = "gettype";
    }
    @Override
    public RepVO getRepVO() {
        return new NoticeTypeResponseVO();
    }

    public String getPINSCODE() {
        return PINSCODE;
    }

    public void setPinsCode(String pinsCode) {
        this.PINSCODE = pinsCode;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

    public String getUptime() {
        return UPTIME;
    }

    /**
     * The long uptime is kept as its decimal string, so 1000 becomes "1000" and getUptime returns
     * the string.
     */
    public void setUptime(long uptime) {
        this.UPTIME = String.valueOf(uptime);
    }

}
