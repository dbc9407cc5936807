/*
 * Request object for the "getsname" protocol. It sends only the PINS code and session id, and
 * hands back a fresh GetServerNameResponseVO to hold the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetServerNameResponseVO;

public class GetServerNameRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    @Override
    protected void setProtocolName() {
        super.protocolName = "getsname";
    }

    @Override
    public RepVO getRepVO() {
        return new GetServerNameResponseVO();
    }

    public String getPinsCode() {
        return PINSCODE;
    }

    public void setPinsCode(String pinsCode) {
        this.PINSCODE = pinsCode;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    /**
     * Converts the long session id to a decimal string, for example 42 to "42".
     */
    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

}
