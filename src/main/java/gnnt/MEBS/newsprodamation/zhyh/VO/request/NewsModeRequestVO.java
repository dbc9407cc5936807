/*
 * Request object for the "getmode" protocol. It carries the PINS code, the session id and an
 * UPTIME value, and pairs with NewsModeResponseVO.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;

public class NewsModeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    private String UPTIME;
    
    @Override
    protected void setProtocolName() {
        super.protocolName = "getmode";
    }
    
    @Override
    public RepVO getRepVO() {
        return new NewsModeResponseVO();
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String PINSCODE) {
        this.PINSCODE = PINSCODE;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

    public String getUPTIME() {
        return UPTIME;
    }

    /**
     * Unlike the long taken by NoticeTypeRequestVO.setUptime, UPTIME is taken here as a ready-made
     * string and stored verbatim.
     */
    public void setUPTIME(String uptime) {
        this.UPTIME = uptime;
    }
}
