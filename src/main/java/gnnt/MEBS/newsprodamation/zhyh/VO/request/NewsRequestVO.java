/*
 * Request object for the "getnews" protocol. It holds the PINS code, the session id, a model id
 * (MID), an ID and a COUNT, all as strings, with NewsResponseVO as the reply type.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;

public class NewsRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    private String MID;
    private String ID;
    private String COUNT;
    @Override
    protected void setProtocolName() {
        super.protocolName = "getnews";
    }
    @Override
    public RepVO getRepVO() {
        return new NewsResponseVO();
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
     * Reads the MID field; the model-id accessors are the only ones whose names differ from the
     * field they use.
     */
    public String getModelID() {
        return MID;
    }

    public void setModelID(String modelId) {
        this.MID = modelId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getCOUNT() {
        return COUNT;
    }

    /**
     * COUNT is stored exactly as passed, with no check that it is numeric.
     */
    public void setCOUNT(String count) {
        this.COUNT = count;
    }

}
