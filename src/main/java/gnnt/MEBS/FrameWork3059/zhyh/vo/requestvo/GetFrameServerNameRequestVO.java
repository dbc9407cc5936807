/*
 * Request "getframeservername", answered by GetFrameServerNameResponseVO, that sends a device code
 * and a session id. ProtocolName has no constant for this name, so the literal below is its only
 * source.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.GetFrameServerNameResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 功能：最新的框架服务器名称
 */
public class GetFrameServerNameRequestVO extends ReqVO {

    private String PINSCODE; // 设备码
    private String SESSIONID; // 会话ID

    @Override
    protected void setProtocolName() {
        this.protocolName = "getframeservername";
    }

    @Override
    public RepVO getRepVO() {
        return new GetFrameServerNameResponseVO();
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

    /**
     * The long is stored as decimal text, so 5 becomes "5". getSessionID returns that string.
     */
    public void setSessionID(long SESSIONID) {
        this.SESSIONID = String.valueOf(SESSIONID);
    }

}
