/*
 * Carries an ad-click status report under "adstat", answered by ADStatResponseVO. It holds the
 * device code, session id, ad id and note as strings. Each getter returns its stored string
 * unchanged.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ADStatResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 广告点击状态协议.
 */
public class ADStatRequestVO extends ReqVO {
    private String PINSCODE;// 设备码
    private String SESSIONID;//会话ID
    private String ADID;//广告id 可以填""；
    private String NOTE;//说明

    @Override
    protected void setProtocolName() {
        this.protocolName = "adstat";
    }

    @Override
    public RepVO getRepVO() {
        return new ADStatResponseVO();
    }

    public String getPINSCODE() {
        return PINSCODE;
    }

    public void setPinsCode(String pINSCODE) {
        PINSCODE = pINSCODE;
    }

    public String getSessionID() {
        return SESSIONID;
    }

    /**
     * The long session id is stored as decimal text, so 1024 becomes "1024". getSessionID returns
     * that string, not a number.
     */
    public void setSessionID(long sESSIONID) {
        SESSIONID = String.valueOf(sESSIONID);
    }

    public String getAdID() {
        return ADID;
    }

    public void setAdID(String ADID) {
        this.ADID = ADID;
    }

    public String getNote() {
        return NOTE;
    }

    public void setNote(String NOTE) {
        this.NOTE = NOTE;
    }
}
