/*
 * Asks the server through "islogon" whether a session is still logged in, answered by
 * CheckUserResponseVO.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo;

import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CheckUserResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckUserRequestVO extends ReqVO {
    private String SESSIONID;

    @Override
    protected void setProtocolName() {
        this.protocolName = "islogon";
    }

    @Override
    public RepVO getRepVO() {
        return new CheckUserResponseVO();
    }

    /**
     * Calls toString on the boxed Long, so sessionID must be non-null. For example, 42L is stored
     * as "42", and getSessionID parses it back with StrConvertTool.strToLong.
     */
    public void setSessionID(Long sessionID) {
        this.SESSIONID = sessionID.toString();
    }

    public Long getSessionID() {
        return StrConvertTool.strToLong(SESSIONID);
    }

}
