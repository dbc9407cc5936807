/*
 * Request object for the "getad" protocol. It holds the PINS code, the session id and an ad type,
 * each as a string, and pairs with GetADResponseVO for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;

public class GetADRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String TYPE;
    @Override
    protected void setProtocolName() {
        super.protocolName = "getad";
    }

    @Override
    public RepVO getRepVO() {
        return new GetADResponseVO();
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
     * Same conversion as the other requests: the numeric session id becomes its decimal text.
     */
    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

    public String getType() {
        return TYPE;
    }

    /**
     * The int type is stored as text, so 2 becomes "2", and getType returns that string rather
     * than the int.
     */
    public void setType(int type) {
        this.TYPE = String.valueOf(type);
    }
}
