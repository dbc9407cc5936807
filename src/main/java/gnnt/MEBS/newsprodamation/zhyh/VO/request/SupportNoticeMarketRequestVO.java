/*
 * Request object for the "supportnoticemarket" protocol. It carries only the PINS code and session
 * id, and supplies SupportNoticeMarketResponseVO for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.SupportNoticeMarketResponseVO;

public class SupportNoticeMarketRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    @Override
    protected void setProtocolName() {
        super.protocolName = "supportnoticemarket";
    }

    @Override
    public RepVO getRepVO() {
        return new SupportNoticeMarketResponseVO();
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
     * The long session id becomes its decimal text before it is stored.
     */
    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

}
