/*
 * Request object for the "gettop" protocol. It sends just the PINS code and session id, and names
 * NewsTopResponseVO for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;

public class NewsTopRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    @Override
    protected void setProtocolName() {
        super.protocolName = "gettop";
    }
    @Override
    public RepVO getRepVO() {
        return new NewsTopResponseVO();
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

    /**
     * Stores the session id as decimal text, for example 7 as "7".
     */
    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }
}
