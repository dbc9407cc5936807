/*
 * Request object for the "getnoticeset" protocol. It holds the PINS code, the session id, a TYPE
 * and a MARKETID, all passed in and kept as strings, with NoticeSetResponseVO for the reply.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeSetResponseVO;

public class NoticeSetRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    private String TYPE;
    private String MARKETID;
    @Override
    protected void setProtocolName() {
        super.protocolName = "getnoticeset";
    }
    
    @Override
    public RepVO getRepVO() {
        return new NoticeSetResponseVO();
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

    /**
     * Returns the same PINSCODE field as getPINSCODE, so both accessors always give the same
     * value.
     */
    public String getPinCode() {
        return PINSCODE;
    }

    public String getType() {
        return TYPE;
    }

    /**
     * The type is stored as given; it is not converted from a number as it is in GetADRequestVO.
     */
    public void setType(String type) {
        this.TYPE = type;
    }

    public String getMarketID() {
        return MARKETID;
    }

    public void setMarketID(String marketId) {
        this.MARKETID = marketId;
    }

}
