/*
 * Request object for the "adstat" protocol. It carries a PINS code, a session id, an ad id and a
 * note, all held as strings, and supplies ADStatResponseVO as the object for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.ADStatResponseVO;

public class ADStatRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID;
    private String ADID;
    private String NOTE;
    /**
     * Writes this request's protocol name into the inherited protocolName field; each request
     * class in this package writes a different name here.
     */
    @Override
    protected void setProtocolName() {
        super.protocolName = "adstat";
    }

    @Override
    public RepVO getRepVO() {
        return new ADStatResponseVO();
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
     * The long id is kept as its decimal string, so 905 is stored as "905" and read back as a
     * String.
     */
    public void setSessionID(long sessionId) {
        this.SESSIONID = String.valueOf(sessionId);
    }

    public String getAdID() {
        return ADID;
    }

    public void setAdID(String adId) {
        this.ADID = adId;
    }

    public String getNote() {
        return NOTE;
    }

    public void setNote(String note) {
        this.NOTE = note;
    }

}
