/*
 * Request object for notices. It holds the PINS code, the session id, a notice ID, a market ID and
 * a count, with numbers stored as decimal strings, and uses NoticeResponseVO for the reply. It is
 * the only request here with a constructor that can set a different protocol name.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;

public class NoticeRequestVO extends ReqVO {
    private String PINSCODE;
    private String SESSIONID ;
    private String ID;
    private String MARKETID;
    private String COUNT;
    @Override
    protected void setProtocolName() {
        super.protocolName = "getnotice";
    }
    public NoticeRequestVO() {
    }
    /**
     * Assigns the given name to protocolName directly, instead of the "getnotice" value written by
     * setProtocolName.
     */
    public NoticeRequestVO(String protocolName) {
        super.protocolName = protocolName;
    }
    
    @Override
    public RepVO getRepVO() {
        return new NoticeResponseVO();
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
     * Turns the stored ID text back into a long through StrConvertTool.strToLong; setNoticeID(15)
     * followed by this call yields 15.
     */
    public long getNoticeID() {
        return StrConvertTool.strToLong(ID);
    }

    public void setNoticeID(long noticeId) {
        this.ID = String.valueOf(noticeId);
    }

    public String getMarketID() {
        return MARKETID;
    }

    /**
     * The int market id is stored as text, so 3 becomes "3".
     */
    public void setMarketID(int marketId) {
        this.MARKETID = String.valueOf(marketId);
    }

    public String getCount() {
        return COUNT;
    }

    /**
     * The count is stored as decimal text, so 20 becomes "20".
     */
    public void setCount(int count) {
        this.COUNT = String.valueOf(count);
    }

}
